/*
 * Runs on the Timer's background thread at each tick and copies the player's current position into
 * the seek bar. It skips ticks while seeking is set or after the MediaPlayer has been released.
 */
package com.duowan.groundhog.mctools.activity.video;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final VideoPlayer player;
    ProgressTimerTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (!player.seeking) {
            if (player.player != null) {
                if (player.player.getVideoHeight() == 0) {
                    player.seekBar.setProgress(player.player.getCurrentPosition());
                    return;
                }
                player.seekBar.setProgress(player.player.getCurrentPosition());
            }
        }
    }

}
