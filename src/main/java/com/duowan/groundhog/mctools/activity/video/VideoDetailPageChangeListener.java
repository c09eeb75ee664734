package com.duowan.groundhog.mctools.activity.video;

import android.support.v4.view.ViewPager;

/**
 * Keeps the detail/comment tab strip on the page the pager shows.
 */
class VideoDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final VideoDetailActivity activity;

    VideoDetailPageChangeListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabPage.setCurrentItemIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
