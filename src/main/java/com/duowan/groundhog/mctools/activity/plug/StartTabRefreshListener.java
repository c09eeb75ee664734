/*
 * Touch callback for the tab at position 1. Each touch resets the manager activity's arrow through
 * the pager adapter that created it.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class StartTabRefreshListener implements TouchCallback {
    final PluginPagerAdapter pagerAdapter;

    StartTabRefreshListener(PluginPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onTouch() {
        pagerAdapter.activity.resetArrow();
    }
}
