package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab strip of the review screen to the page swiped to, so openSearch reads the right
 * tab.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ResourceReviewActivity activity;

    PageChangeListener(ResourceReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.scrollLayout.setCurrentItem(position);
    }
}
