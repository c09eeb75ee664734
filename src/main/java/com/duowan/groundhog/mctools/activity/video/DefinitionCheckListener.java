/*
 * Reacts to a pick in the definition radio group. It maps the checked button to its quality label
 * and stream URL, shows the label and saves it as the preferred definition unless a one-shot flag
 * suppresses that. It then closes the quality panel and restarts playback at the new URL. Buttons
 * are checked both by the user and by code, in VideoPlayFragment.updateQualityButtons and in
 * PlayerStateListener's fallback to the fluent stream.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.net.Uri;
import android.widget.RadioGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.VideoDefinitionPrefs;

class DefinitionCheckListener implements RadioGroup.OnCheckedChangeListener {
    DefinitionCheckListener(VideoPlayFragment playFragment) {
        this.fragment =playFragment;
    }

    private final VideoPlayFragment fragment;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This label is kept when checkedId matches none of the four buttons, as with the -1 a
        // RadioGroup reports when cleared; videoPath is then left unchanged.
        String cachedQuality = "流畅";
        switch (checkedId) {
            case R.id.rbOriginal:
                cachedQuality = fragment.context.getResources().getString(R.string.video_quality_original);
                // A null URL for this quality keeps the current videoPath, so only the label
                // changes; updateQualityButtons fills these URLs from the definitions it finds.
                fragment.videoPath = fragment.originalUrl == null ? fragment.videoPath : fragment.originalUrl;
                break;
            case R.id.rbHigh:
                cachedQuality = fragment.context.getResources().getString(R.string.video_quality_high);
                fragment.videoPath = fragment.highUrl == null ? fragment.videoPath : fragment.highUrl;
                break;
            case R.id.rbStandard:
                cachedQuality = fragment.context.getResources().getString(R.string.video_quality_standard);
                fragment.videoPath = fragment.standardUrl == null ? fragment.videoPath : fragment.standardUrl;
                break;
            case R.id.rbFluent:
                cachedQuality = fragment.context.getResources().getString(R.string.video_quality_fluent);
                fragment.videoPath = fragment.fluentUrl == null ? fragment.videoPath : fragment.fluentUrl;
                break;
        }
        fragment.definitionText.setText(cachedQuality);
        fragment.currentQuality = cachedQuality;
        // suppressToast is set just before a check made by code, so such a selection is shown but
        // not saved as the user's preference; the first callback it covers clears it.
        if (fragment.suppressToast) {
            fragment.suppressToast = false;
        } else {
            VideoDefinitionPrefs.setPlayDefinition(fragment.context, cachedQuality);
        }

        fragment.hideQualityPanel();
        // Detaches the seek listener while the new stream loads; PlayerStateListener reattaches it
        // when the player reports state 3.
        fragment.seekBar.setOnSeekBarChangeListener(null);
        // Skipped while initializing, because setVideo checks a button inside updateQualityButtons
        // and starts playback itself afterwards.
        if (!fragment.initializing && fragment.player != null) {
            if (fragment.videoPath != null) {
                fragment.player.playUri(Uri.parse(fragment.videoPath), true, false);
            }
        }
    }
}
