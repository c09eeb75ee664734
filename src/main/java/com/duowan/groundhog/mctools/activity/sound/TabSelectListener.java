/*
 * Moves the pager to the tab the user selects; it is the counterpart of onPageSelected, which
 * moves the tab strip when the page changes.
 */
package com.duowan.groundhog.mctools.activity.sound;

import com.selbezo.app.widget.TabpageSelectListener;
import com.selbezo.app.widget.ScrollTabpage;

class TabSelectListener implements TabpageSelectListener
{
    final SoundDetailActivity activity;


    TabSelectListener(SoundDetailActivity detailactivity) {
        activity=detailactivity;
    }

    @Override
    public void onTabSelected(ScrollTabpage tabPage, int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
