package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.util.NetToolUtil;

/**
 * Looks up the network details (address) off the UI thread.
 */
class SkinListUpdateAddressRunnable implements Runnable {
    final SkinListUpdateFragment fragment;

    SkinListUpdateAddressRunnable(SkinListUpdateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetToolUtil.loadNetworkInfo(fragment.activity);
    }
}
