package com.duowan.groundhog.mctools.activity.video;

import android.support.v4.view.ViewPager;

/**
 * Keeps the detail/comment tab strip on the page the pager shows.
 */
class VideoDetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final VideoDetailActivity activity;

    VideoDetailPageChangeListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabPage.setCurrentItemIndex(position);
    }
}
