package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class TabPageChangeListener implements TabpageSelectListener {
    final WorkRoomWorkListActivity activity;
    TabPageChangeListener(WorkRoomWorkListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabSelected(ScrollTabpage paramScrollTabpage, int i) {
        // Keeps the pager in step with the tab strip: selecting tab i shows page i.
        activity.viewPager.setCurrentItem(i);
    }
}
