package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.util.NetToolUtil;

/**
 * Looks up the location of this device's network address off the UI thread; NetToolUtil keeps it
 * in cachedLocation.
 */
class MapListAddressFetchRunnable implements Runnable {
    final MapListFragment owner;

    MapListAddressFetchRunnable(MapListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity != null) {
            NetToolUtil.getIpAddress2(owner.activity);
        }
    }
}
