/*
 * Keeps the VideoView activity's time label in step with the seek bar. Touch start removes the
 * pending uiHandler message 1, which stops ProgressHandler's 200 ms refresh while the user drags.
 * On release it seeks to the bar's position, logs it and sends message 1 to restart the refresh.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.util.Log;
import android.widget.SeekBar;

class ViewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoViewPlayingActivity activity;

    ViewSeekBarListener(VideoViewPlayingActivity videoViewPlayingActivity) {
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for programmatic changes as well as user changes, including each
        // ProgressHandler update.
        this.activity.setTimeText(this.activity.currentTimeText, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.uiHandler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        this.activity.videoView.seekTo(progress);
        Log.v("VideoViewPlayingActivity", "seek to " + progress);
        this.activity.uiHandler.sendEmptyMessage(1);
    }
}
