/*
 * Resolves the network host on a background thread for FavoriteArticalFragment, which starts it
 * only while no host address is known.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import com.selbezo.util.NetToolUtil;

class FavoriteNetInitRunnable implements Runnable{
    final FavoriteArticalFragment outer;

    FavoriteNetInitRunnable(FavoriteArticalFragment f) {
        this.outer = f;
    }

    @Override
    public void run() {
        NetToolUtil.resolveHost(outer.activity);
    }
}
