package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab strip of the review screen to the page swiped to, so openSearch reads the right
 * tab.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ResourceReviewActivity activity;

    PageChangeListener(ResourceReviewActivity activity) {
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
        activity.scrollLayout.setCurrentItem(position);
    }
}
