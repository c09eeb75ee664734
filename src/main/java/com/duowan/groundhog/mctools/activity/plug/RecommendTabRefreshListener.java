/*
 * Touch callback for the tab at position 0. Each touch resets the manager activity's arrow through
 * the pager adapter that created it.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class RecommendTabRefreshListener implements TouchCallback {
    final PluginPagerAdapter pagerAdapter;

    RecommendTabRefreshListener(PluginPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onTouch() {
        pagerAdapter.activity.resetArrow();
    }
}
