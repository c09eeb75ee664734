/*
 * Fills in the shared network info on a background thread, started by the resource favorites
 * fragment when that info is still blank.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import com.selbezo.util.NetToolUtil;

class NetInitRunnable implements Runnable {
    final ResourceFavoriteFragment fragment;

    NetInitRunnable(final ResourceFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetToolUtil.initNetInfo(fragment.activity);
    }
}
