/*
 * Handler on a supplied Looper that drives playback for the playing activity. Message 0 waits
 * until the player is idle, loads videoUrl, restores any saved position, starts playback, marks
 * the status as preparing and sends uiHandler message 6. Message 1 stops playback.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerHandler extends Handler {
    final VideoPlayingActivity activity;

    public PlayerHandler(VideoPlayingActivity videoPlayingActivity, Looper looper) {
        super(looper);
        this.activity = videoPlayingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Blocks this looper's thread, waiting under playerLock until playerStatus is idle.
                synchronized (this.activity.playerLock) {
                    while (this.activity.playerStatus != VideoPlayingActivity.PLAYER_STATUS.PLAYER_IDLE) {
                        try {
                            this.activity.playerLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.activity.videoView.setVideoPath(this.activity.videoUrl);
                // The saved position is used once: a lastPosition of 42000 seeks to 42000 and is
                // then reset to 0, so a later restart begins from the start.
                if (this.activity.lastPosition > 0) {
                    this.activity.videoView.seekTo(this.activity.lastPosition);
                    this.activity.lastPosition = 0;
                }
                this.activity.videoView.showCacheInfo(false);
                this.activity.videoView.start();
                // The status is written after start() and outside playerLock.
                this.activity.playerStatus = VideoPlayingActivity.PLAYER_STATUS.PLAYER_PREPARING;
                this.activity.uiHandler.sendEmptyMessage(6);
                return;
            case 1:
                this.activity.videoView.stopPlayback();
                return;
            default:
                return;
        }
    }
}
