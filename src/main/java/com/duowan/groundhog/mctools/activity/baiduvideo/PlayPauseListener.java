/*
 * Toggles the video view between paused and playing, swapping the button icon to match. The early
 * return keeps the resume path from running right after a pause.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.view.View;
import com.duowan.groundhog.mctools.R;

class PlayPauseListener implements View.OnClickListener {
    final VideoViewPlayingActivity activity;

    PlayPauseListener(VideoViewPlayingActivity videoViewPlayingActivity) {
        this.activity = videoViewPlayingActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.videoView.isPlaying()) {
            this.activity.playPauseButton.setImageResource(R.drawable.play_pause_listener_icon);
            this.activity.videoView.pause();
            return;
        }
        this.activity.playPauseButton.setImageResource(R.drawable.play_pause_listener_icon_2);
        this.activity.videoView.resume();
    }
}
