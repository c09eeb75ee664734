package com.duowan.groundhog.mctools.activity.wallet;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip on the page the pager shows.
 */
class ResourcePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyWalletResourceHistoryActivity activity;

    ResourcePageChangeListener(MyWalletResourceHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabScroll.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
