/*
 * When the fourth tab's classification fragment reports a touch, calls resetArrow on the
 * MapManagerActivity that owns the pager adapter.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class FourthTabRefreshCallback implements TouchCallback {
    @Override
    public void onTouch() {
        pagerAdapter.activity.resetArrow();
    }

    final MapManagerPagerAdapter pagerAdapter;
    FourthTabRefreshCallback(MapManagerPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
