/*
 * Forwards any touch on the fragment's root view to the fragment's TouchCallback, if one was
 * supplied.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {

    final McResourceGroupFragment fragment;

    FragmentTouchListener(final McResourceGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (fragment.listener != null) {
            fragment.listener.onTouch();
        }

        // Returning false leaves the event unconsumed, so normal touch handling on the view still
        // runs.
        return false;
    }
}
