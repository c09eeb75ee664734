/*
 * When the first tab's refresh fragment reports a touch, calls resetArrow on the pager adapter's
 * owning activity.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class FirstTabRefreshCallback implements TouchCallback {
    @Override
    public void onTouch() {
        owner.activity.resetArrow();
    }

    final MapManagerPagerAdapter owner;
    FirstTabRefreshCallback(MapManagerPagerAdapter owner) {
        this.owner = owner;
    }
}
