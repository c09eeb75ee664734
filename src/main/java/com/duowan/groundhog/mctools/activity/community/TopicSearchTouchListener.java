/*
 * Hides the soft keyboard each time the attached view is touched.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.MotionEvent;
import android.view.View;

class TopicSearchTouchListener implements View.OnTouchListener
{
    final TopicSearchActivity activity;

    TopicSearchTouchListener(TopicSearchActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
