package com.duowan.groundhog.mctools.activity.community;

import android.view.MotionEvent;
import android.view.View;

class TopicSearchTouchListener implements View.OnTouchListener
{
    final TopicSearchActivity activity;

    TopicSearchTouchListener(TopicSearchActivity topicsearchactivity)
    {
        activity = topicsearchactivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Hides the keyboard on any touch; returning false lets the view still handle the event.
        activity.hideKeyboard();
        return false;
    }
}
