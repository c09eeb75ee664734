/*
 * When the fifth tab's group fragment reports a touch, calls resetArrow on the MapManagerActivity
 * that owns the pager adapter.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class FifthTabRefreshCallback implements TouchCallback {
    @Override
    public void onTouch() {
        pagerAdapter.activity.resetArrow();
    }

    final MapManagerPagerAdapter pagerAdapter;
    FifthTabRefreshCallback(MapManagerPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
