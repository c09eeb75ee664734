/*
 * Forwards every touch on the classify fragment's list to its touch callback when one was given.
 * It then returns false, so the list still handles scrolling and item clicks itself.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class ClassifyTouchListener implements View.OnTouchListener {
    final McResourceClassifyFragment activity;

    ClassifyTouchListener(McResourceClassifyFragment activity1) {
        super();
        activity = activity1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.callback != null && activity.callback != null) {
            activity.callback.onTouch();
        }
        return false;
    }
}
