/*
 * Hides the soft keyboard whenever the attached view is touched.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.MotionEvent;
import android.view.View;

class SearchInputTouchListener implements View.OnTouchListener {
    final ReviewSearchActivity activity;

    SearchInputTouchListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.hideKeyboard();
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        return false;
    }
}
