package com.duowan.groundhog.mctools.activity.wallet;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab strip on the page the pager shows.
 */
class ResourcePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MyWalletResourceHistoryActivity activity;

    ResourcePageChangeListener(MyWalletResourceHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabScroll.setCurrentItem(position);
    }
}
