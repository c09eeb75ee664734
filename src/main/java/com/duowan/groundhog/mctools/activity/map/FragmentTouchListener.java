/*
 * Passes each touch on the pull-to-refresh list to the fragment's optional TouchCallback, and
 * returns false so the list still gets the event.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener
{
    final MapReflashFragment owner;
    FragmentTouchListener(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        if(owner.touchCallback != null)
            owner.touchCallback.onTouch();
        return false;
    }
}
