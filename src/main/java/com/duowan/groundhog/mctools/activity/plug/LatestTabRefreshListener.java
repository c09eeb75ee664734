/*
 * Touch callback for the tab at position 3. Each touch resets the manager activity's arrow through
 * the pager adapter that created it.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class LatestTabRefreshListener implements TouchCallback {
    final PluginPagerAdapter pagerAdapter;
    LatestTabRefreshListener(PluginPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }


    @Override
    public void onTouch() {
        pagerAdapter.activity.resetArrow();
    }
}
