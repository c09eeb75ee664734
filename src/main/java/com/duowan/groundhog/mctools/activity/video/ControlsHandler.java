/*
 * Android Handler that hides the fragment's gesture overlay on any message it receives, whatever
 * its code; the fragment sends message 0 to it 500 ms after a touch ends.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ControlsHandler extends Handler {
    ControlsHandler(VideoPlayFragment playFragment) {
        this.fragment =playFragment;
    }

    private final VideoPlayFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        fragment.overlayView.setVisibility(View.GONE);
    }
}
