/*
 * Moves the forum's view pager to the tab the user picks in the tab strip.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class ForumTabSelectListener implements TabpageSelectListener {
    final ForumActivity activity;

    ForumTabSelectListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ScrollTabpage tabpage, int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
