/*
 * Tab listener that moves the detail activity's view pager to the selected tab's index, so tabs
 * and pages must be listed in the same order.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class PluginDetailTabListener implements TabpageSelectListener {
    final PluginDetailActivity activity;

    PluginDetailTabListener(PluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage scrollTabpage, int index) {
        activity.viewPager.setCurrentItem(index);

    }
}
