package com.duowan.groundhog.mctools.activity.video;

import android.support.v4.view.ViewPager;

/**
 * Keeps the channel grid's checked tab on the page the pager shows.
 */
class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {

    final NewestVideosActivity activity;

    ChannelPageChangeListener(NewestVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.channelGrid.setItemChecked(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
