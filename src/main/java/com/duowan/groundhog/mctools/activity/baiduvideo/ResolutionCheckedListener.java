/*
 * Applies a definition choice from the radio group. It takes the matching URL from definitionUrls,
 * shows the localized name, saves it in preferences, hides the picker and sets replayPending. If
 * the player is prepared, playback is stopped; otherwise message 0 goes to eventHandler.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;
import android.widget.RadioGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.VideoDefinitionPrefs;

class ResolutionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final VideoPlayingActivity activity;

    ResolutionCheckedListener(VideoPlayingActivity videoPlayingActivity) {
        this.activity = videoPlayingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This default is kept only when checkedId matches no case, and in that case videoUrl is
        // left unchanged.
        String definitionName = "流畅";
        switch (checkedId) {
            case R.id.rb_high:
                definitionName = this.activity.context.getResources().getString(R.string.resolution_checked_listener_text);
                // When the map lacks the key, the displayed and saved name still change, but
                // videoUrl keeps its previous URL.
                if (this.activity.definitionUrls.containsKey("高清")) {
                    this.activity.videoUrl = this.activity.definitionUrls.get("高清");
                    break;
                }
                break;
            case R.id.rb_standard:
                definitionName = this.activity.context.getResources().getString(R.string.resolution_checked_listener_text_2);
                if (this.activity.definitionUrls.containsKey("标清")) {
                    this.activity.videoUrl = this.activity.definitionUrls.get("标清");
                    break;
                }
                break;
            case R.id.rb_fluent:
                definitionName = this.activity.context.getResources().getString(R.string.resolution_checked_listener_text_3);
                if (this.activity.definitionUrls.containsKey("流畅")) {
                    this.activity.videoUrl = this.activity.definitionUrls.get("流畅");
                    break;
                }
                break;
            case R.id.rb_old:
                definitionName = this.activity.context.getResources().getString(R.string.resolution_checked_listener_text_4);
                if (this.activity.definitionUrls.containsKey("原画")) {
                    this.activity.videoUrl = this.activity.definitionUrls.get("原画");
                    break;
                }
                break;
        }
        // The name stored and shown is the localized resource string, not the map key used for the
        // lookup.
        this.activity.definitionName = definitionName;
        this.activity.definitionText.setText(definitionName);
        VideoDefinitionPrefs.setPlayDefinition(this.activity.context, definitionName);
        this.activity.definitionGroup.setVisibility(View.GONE);
        this.activity.definitionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.resolution_checked_listener_icon, 0);
        // replayPending is set to true on both paths, before playback is stopped or message 0 is
        // posted.
        this.activity.replayPending = true;
        if (this.activity.playerStatus == VideoPlayingActivity.PLAYER_STATUS.PLAYER_PREPARED) {
            this.activity.videoView.stopPlayback();
        } else {
            this.activity.eventHandler.sendEmptyMessage(0);
        }
        // The play/pause icon is reset on both paths.
        this.activity.playPauseButton.setImageResource(R.drawable.resolution_checked_listener_icon_2);
    }
}
