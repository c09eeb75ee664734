/*
 * Keeps the forum's tab strip in step with the swiped page and logs which tag tab the user
 * reached.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.selbezo.util.StatisticsUtil;

import java.util.HashMap;

class ForumPageChangeListener implements ViewPager.OnPageChangeListener {
    final ForumActivity activity;

    ForumPageChangeListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the tab highlight to match the page, since swiping does not go through the tab
        // strip's own selection.
        activity.tabPage.setCurrentItemIndex(position);
        // Page 0 is not logged; for later pages the tab's text is sent as the "tag" value of the
        // statistics event.
        if (position > 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tag", activity.tabPage.getTabText(position));
            StatisticsUtil.onEvent((Context) activity, "click_forum_tag_tab", map);
        }
    }
}
