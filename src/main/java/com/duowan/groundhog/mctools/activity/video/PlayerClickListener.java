/*
 * Handles clicks on the player's buttons: play or pause, back, the full-screen switch, the more
 * menu, the definition toggle, and the links to the cache and play-history screens. A click is
 * dropped while the loading panel is shown, unless it is on back, and whenever controlsVisible is
 * false. What the play button does depends on the player's state number. The definition toggle
 * shares the fragment's hideTask timer with the rest of the controls.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.service.VideoManagerActivity;

class PlayerClickListener implements View.OnClickListener {
    PlayerClickListener(VideoPlayFragment playFragment) {
        this.fragment =playFragment;
    }

    private final VideoPlayFragment fragment;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // During loading only back passes this check, so the screen can still be left or shrunk
        // while a stream loads.
        if (fragment.loadingPanel.getVisibility() == View.VISIBLE && id != R.id.back_button) {
            return;
        }
        // This check also covers back, so after hideControls has run no button here responds until
        // the controls are shown again.
        if (!fragment.controlsVisible) {
            return;
        }
        switch (id) {
            case R.id.play_pause:
                // In state 0 the current videoPath is loaded into the player, state 3 pauses and
                // state 4 resumes; in any other state the click does nothing.
                switch (fragment.player.getState()) {
                    case 0:
                        fragment.player.setDataSource(Uri.parse(fragment.videoPath));
                        break;
                    case 3:
                        fragment.player.pause();
                        break;
                    case 4:
                        fragment.player.start();
                        break;
                    default:
                        return;
                }
                break;
            case R.id.back_button:
                // When isHostReady() is true this goes through toggleFullScreen, which then calls
                // notifyHostStop. Otherwise the hosting activity is closed, if the fragment is
                // still attached.
                if (fragment.isHostReady()) {
                    fragment.toggleFullScreen();
                    return;
                } else {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                    return;
                }
            case R.id.screen_switch:
                fragment.toggleFullScreen();
                return;
            case R.id.iv_more:
                // Toggling the title bar here also folds the definition list and resets its arrow,
                // so this button leaves at most the title bar open.
                fragment.definitionGroup.setVisibility(View.GONE);
                fragment.definitionArrow.setImageResource(R.drawable.video_definition_arrow);
                if (fragment.titleBar.getVisibility() == View.VISIBLE) {
                    fragment.titleBar.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    fragment.titleBar.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.ll_definition:
                // Opening the list cancels the pending auto-hide and reposts it for 8 seconds.
                // Closing it hides the list and the title bar and restarts the same 8-second timer
                // through showControlsDelayed.
                if (fragment.definitionGroup.getVisibility() == View.GONE) {
                    fragment.controlsPanel.removeCallbacks(fragment.hideTask);
                    fragment.definitionGroup.setVisibility(View.VISIBLE);
                    fragment.definitionArrow.setImageResource(R.drawable.video_definition_arrow_up);
                    fragment.controlsPanel.postDelayed(fragment.hideTask, 8000);
                    return;
                } else {
                    fragment.hideQualityPanel();
                    fragment.showControlsDelayed();
                    return;
                }
            case R.id.my_cache_btn:
                Intent cacheIntent = new Intent(fragment.getActivity(), VideoManagerActivity.class);
                fragment.startActivity(cacheIntent);
                return;
            case R.id.play_history_btn:
                Intent recordIntent = new Intent(fragment.getActivity(), VideoPlayRecordsActivity.class);
                fragment.startActivity(recordIntent);
                break;
            default:
                return;
        }
    }
}
