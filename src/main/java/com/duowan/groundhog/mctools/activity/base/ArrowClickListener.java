/*
 * Click handler for the action bar title that toggles the activity's arrowUp flag, swaps the arrow
 * drawable to match, and tells the registered ArrowVisibilityListener which way the arrow now
 * points.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;
import com.selbezo.util.StatisticsUtil;

class ArrowClickListener implements View.OnClickListener {
    final BaseActionBarActivity activity;
    final ArrowVisibilityListener listener;

    ArrowClickListener(BaseActionBarActivity base, ArrowVisibilityListener listener) {
        this.activity = base;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // This listener reads and writes the activity's package-private fields directly, so it and
        // setArrowDown share one flag; the statistics event is reported only when the arrow turns
        // up.
        if (activity.arrowUp) {
            activity.arrowUp = false;
            activity.topArrow.setImageResource(R.drawable.top_arrow_down);
            listener.onArrowDown();
        } else {
            activity.arrowUp = true;
            activity.topArrow.setImageResource(R.drawable.top_arrow_up);
            listener.onArrowUp();
            StatisticsUtil.reportEvent(activity, "resources_switch_click",null);
        }
    }
}
