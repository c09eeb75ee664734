/*
 * Handler on a supplied Looper that handles only message 0 for the VideoView activity. It waits
 * under playerLock until playerStatus is idle, then loads videoUrl, seeks to lastPosition if one
 * is saved, starts playback with cache info shown and marks the status as preparing. It sends
 * nothing to a UI handler afterward.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class VideoViewPlayerHandler extends Handler {
    final VideoViewPlayingActivity activity;

    public VideoViewPlayerHandler(VideoViewPlayingActivity videoViewPlayingActivity, Looper looper) {
        super(looper);
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Blocks this looper's thread, waiting under playerLock until playerStatus is idle.
                synchronized (this.activity.playerLock) {
                    while (this.activity.playerStatus != VideoViewPlayingActivity.PLAYER_STATUS.PLAYER_IDLE) {
                        try {
                            this.activity.playerLock.wait();
                            // The log line runs after each wakeup, including wakeups where the
                            // status is still not idle and the loop waits again.
                            Log.v("VideoViewPlayingActivity", "wait player status to idle");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.activity.videoView.setVideoPath(this.activity.videoUrl);
                // lastPosition is used once: after seeking it is reset to 0, so a later replay
                // starts from the beginning.
                if (this.activity.lastPosition > 0) {
                    this.activity.videoView.seekTo(this.activity.lastPosition);
                    this.activity.lastPosition = 0;
                }
                this.activity.videoView.showCacheInfo(true);
                this.activity.videoView.start();
                // The status is written after start() and outside playerLock.
                this.activity.playerStatus = VideoViewPlayingActivity.PLAYER_STATUS.PLAYER_PREPARING;
                return;
            default:
                return;
        }
    }
}
