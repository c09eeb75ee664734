/*
 * Handler that, on message 1, copies the video's current position and duration into the time
 * labels and the seek bar, and then schedules message 1 again on the activity's uiHandler 200 ms
 * later.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final VideoViewPlayingActivity activity;

    ProgressHandler(VideoViewPlayingActivity videoViewPlayingActivity) {
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int position = this.activity.videoView.getCurrentPosition();
                int duration = this.activity.videoView.getDuration();
                this.activity.setTimeText(this.activity.currentTimeText, position);
                this.activity.setTimeText(this.activity.totalTimeText, duration);
                // The max is set before the progress, so the new position is not clamped against
                // an old, smaller maximum.
                this.activity.seekBar.setMax(duration);
                this.activity.seekBar.setProgress(position);
                // The refresh repeats until message 1 is removed, as ViewSeekBarListener does
                // while a drag is in progress.
                this.activity.uiHandler.sendEmptyMessageDelayed(1, 200);
                return;
            default:
                return;
        }
    }
}
