package com.duowan.groundhog.mctools.activity.video;

/**
 * Callbacks from VideoPlayer. what and extra carry MediaPlayer's error codes for STATE_ERROR and
 * are 0 otherwise.
 */
public interface VideoPlayerListener {
    public void onVideoSizeChanged(int width, int height);
    public void onStateChanged(int state, int what, int extra);
}
