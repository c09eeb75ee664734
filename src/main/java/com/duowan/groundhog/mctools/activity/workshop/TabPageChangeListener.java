package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class TabPageChangeListener implements TabpageSelectListener {
    final WorkRoomWorkListActivity activity;
    TabPageChangeListener(WorkRoomWorkListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabSelected(ScrollTabpage tabpage, int position) {
        // Keeps the pager in step with the tab strip: selecting tab position shows page position.
        activity.viewPager.setCurrentItem(position);
    }
}
