/*
 * When the third tab's dl resource fragment reports a touch, calls resetArrow on the
 * MapManagerActivity that owns the pager adapter.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class ThirdTabRefreshCallback implements TouchCallback {
    @Override
    public void onTouch() {
        pagerAdapter.activity.resetArrow();
    }

    final MapManagerPagerAdapter pagerAdapter;
    ThirdTabRefreshCallback(MapManagerPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
