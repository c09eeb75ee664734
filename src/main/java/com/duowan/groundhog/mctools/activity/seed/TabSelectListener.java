/*
 * Keeps SeedDetailActivity's view pager in step with its tab strip by moving the pager to the
 * index of the tapped tab.
 */
package com.duowan.groundhog.mctools.activity.seed;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class TabSelectListener implements TabpageSelectListener {
    
    final SeedDetailActivity activity;

    TabSelectListener(SeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage tabpage, int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
