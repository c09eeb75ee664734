/*
 * Forwards each touch on the pull-to-refresh list to touchCallback when one is set, and returns
 * false so the list still handles the scrolling.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.MotionEvent;
import android.view.View;

class TouchStopListener implements View.OnTouchListener {

    final AddonManagerFragment fragment;

    TouchStopListener(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.touchCallback != null) {
            this.fragment.touchCallback.onTouch();
        }
        return false;
    }
}
