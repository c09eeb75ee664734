/*
 * Keeps the playing activity's time label in step with the seek bar and pauses progress refreshes
 * while the user drags. Touch start removes pending uiHandler message 2; release seeks to the
 * bar's position and sends 2 again to resume updates.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.widget.SeekBar;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayingActivity activity;

    PlayerSeekBarListener(VideoPlayingActivity videoPlayingActivity) {
        this.activity = videoPlayingActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for programmatic changes as well as user changes, because fromUser is not
        // checked.
        this.activity.setTimeText(this.activity.currentTimeText, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.uiHandler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.videoView.seekTo(seekBar.getProgress());
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
