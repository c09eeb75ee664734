/*
 * Loads network info for the fragment's activity on a worker thread, started when no info is
 * cached yet.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import com.selbezo.util.NetToolUtil;

class FavoriteResourceInitRunnable implements Runnable {
    final FavoriteResourceFragment fragment;

    FavoriteResourceInitRunnable(FavoriteResourceFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        NetToolUtil.loadNetworkInfo(fragment.activity);
    }
}
