/*
 * Runnable that calls hideControls; the fragment posts it on the controls panel with an 8-second
 * delay and removes it to keep the controls up.
 */
package com.duowan.groundhog.mctools.activity.video;

class HideControlsTask implements Runnable {
    HideControlsTask(VideoPlayFragment playFragment) {
        this.fragment =playFragment;
    }

    private final VideoPlayFragment fragment;

    @Override
    public void run() {
        fragment.hideControls();
    }
}
