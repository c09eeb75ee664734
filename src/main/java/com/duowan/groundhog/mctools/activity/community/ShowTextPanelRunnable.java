/*
 * Returns the editor to the text pager: marks imageBtn selected, clears both arrows and hides the
 * strip, leaving the strip's adapter in place.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ShowTextPanelRunnable implements Runnable {
    final WritePostActivity activity;

    ShowTextPanelRunnable(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() { //显示文字面板
        activity.imageBtn.setSelected(true);
        activity.typeArrow.setSelected(false);
        activity.resourceArrow.setSelected(false);
        activity.viewPager.setVisibility(View.VISIBLE);
        activity.resourceLayout.setVisibility(View.GONE);
    }
}
