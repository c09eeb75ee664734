/*
 * Restarts playback in the VideoView activity. Playback is stopped unless the player is already
 * idle, and any queued start request is dropped so only one stays pending. Message 0 is then
 * posted to playerHandler, which waits for idle before loading the video again.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    ReplayClickListener(VideoViewPlayingActivity videoViewPlayingActivity) {
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.playerStatus != VideoViewPlayingActivity.PLAYER_STATUS.PLAYER_IDLE) {
            this.activity.videoView.stopPlayback();
        }
        if (this.activity.playerHandler.hasMessages(0)) {
            this.activity.playerHandler.removeMessages(0);
        }
        this.activity.playerHandler.sendEmptyMessage(0);
    }
}
