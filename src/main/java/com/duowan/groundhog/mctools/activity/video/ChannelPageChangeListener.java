package com.duowan.groundhog.mctools.activity.video;

import android.support.v4.view.ViewPager;

/**
 * Keeps the channel grid's checked tab on the page the pager shows.
 */
class ChannelPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final NewestVideosActivity activity;

    ChannelPageChangeListener(NewestVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.channelGrid.setItemChecked(position, true);
    }
}
