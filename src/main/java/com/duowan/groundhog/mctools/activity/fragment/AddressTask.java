package com.duowan.groundhog.mctools.activity.fragment;

import com.selbezo.util.NetToolUtil;

/**
 * Looks up the network details (address) off the UI thread.
 */
class AddressTask implements Runnable {
    final MapListUpdateDownloadFragment fragment;

    AddressTask(MapListUpdateDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetToolUtil.initNetInfo(fragment.activity);
    }
}
