/*
 * Forwards each touch on the list to the optional TouchCallback and returns false, so the
 * pull-to-refresh list still handles the event.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.MotionEvent;
import android.view.View;

class SkinTouchListener implements View.OnTouchListener {
    final SkinGroupListFragment fragment;

    SkinTouchListener(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.touchCallback != null) {
            fragment.touchCallback.onTouch();
        }
        return false;
    }
}
