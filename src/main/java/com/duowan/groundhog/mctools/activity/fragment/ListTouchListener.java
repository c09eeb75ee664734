/*
 * Forwards touches on the expandable list to the fragment's TouchCallback, if one is set, and
 * returns false so the list still scrolls and handles taps as usual.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final McResourceGroupFragment fragment;

    ListTouchListener(final McResourceGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (fragment.listener != null) {
            fragment.listener.onTouch();
        }

        return false;
    }
}
