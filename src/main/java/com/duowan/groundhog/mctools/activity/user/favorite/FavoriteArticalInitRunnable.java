/*
 * Loads network info for the fragment's activity on a worker thread, started when no info is
 * cached yet.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import com.selbezo.util.NetToolUtil;

class FavoriteArticalInitRunnable implements Runnable {
    final FavoriteArticalFragment fragment;

    FavoriteArticalInitRunnable(FavoriteArticalFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        NetToolUtil.loadNetworkInfo(fragment.activity);
    }
}
