/*
 * When the second tab's Map resource fragment reports a touch, calls resetArrow on the
 * MapManagerActivity that owns the pager adapter.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class SecondTabRefreshCallback implements TouchCallback {
    @Override
    public void onTouch() {
        pagerAdapter.activity.resetArrow();
    }

    final MapManagerPagerAdapter pagerAdapter;
    SecondTabRefreshCallback(MapManagerPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
