/*
 * Keeps the workshop list screen's view pager in step with its tab strip by moving the pager to
 * whichever tab index was selected.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class TabSelectListener implements TabpageSelectListener {
    final WorkRoomListActivity activity;

    TabSelectListener(WorkRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage view, int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
