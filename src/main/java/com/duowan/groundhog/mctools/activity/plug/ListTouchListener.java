/*
 * Forwards every touch on the refresh list to the fragment's TouchCallback when one is set. It
 * returns false so the list still handles the touch itself.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final PluginListFragment fragment;
    ListTouchListener(PluginListFragment _fragment){
        this.fragment=_fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.listener != null) {
            fragment.listener.onTouch();
        }
        return false;
    }
}
