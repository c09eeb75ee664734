package com.duowan.groundhog.mctools.activity.skin;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the menu of MySkinListActivity closes the menu; the touch goes on to the list.
 */
class SkinListTouchListener implements View.OnTouchListener {
    final MySkinListActivity activity;

    SkinListTouchListener(MySkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.popupLayout.setVisibility(View.GONE);
        return false;
    }
}
