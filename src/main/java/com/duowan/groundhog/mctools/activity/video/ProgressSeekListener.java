/*
 * Keeps the time labels in step with the seek bar and turns a drag into a seek. Touching the bar
 * marks the player as seeking, pauses it and cancels the controls' auto-hide. Releasing seeks to
 * the bar's progress, resumes playback and reposts the 8-second hide. Progress is passed straight
 * to seekTo, so the bar works in the player's position units.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.widget.SeekBar;

import java.text.SimpleDateFormat;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    ProgressSeekListener(VideoPlayFragment playFragment) {
        this.fragment =playFragment;
    }

    private final VideoPlayFragment fragment;

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // The progress and the maximum are each formatted as a time instant with the mm:ss
        // pattern, so only the minute and second fields appear.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        String currentTime = sdf.format(progress);
        String totalTime = sdf.format(seekbar.getMax());
        fragment.currentTimeText.setText(currentTime);
        fragment.totalTimeText.setText(totalTime);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        fragment.player.setSeeking(true);
        fragment.player.pause();
        fragment.controlsPanel.removeCallbacks(fragment.hideTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (seekbar == null || fragment.player == null || fragment.controlsPanel == null || fragment.player.getPlayer() == null) {
            return;
        }
        fragment.player.getPlayer().seekTo(seekbar.getProgress());
        fragment.player.setSeeking(false);
        fragment.player.start();
        // Reposts the auto-hide cancelled in onStartTrackingTouch, so the controls fade 8 seconds
        // after the drag ends.
        fragment.controlsPanel.postDelayed(fragment.hideTask, 8000);
    }
}
