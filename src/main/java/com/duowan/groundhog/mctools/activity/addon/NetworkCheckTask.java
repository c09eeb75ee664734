/*
 * Fetches network info for the fragment's activity; onActivityCreated runs it on a new thread when
 * no info is cached.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.util.NetToolUtil;

class NetworkCheckTask implements Runnable {

    final AddonManagerFragment fragment;

    NetworkCheckTask(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetToolUtil.fetchNetInfo(this.fragment.activity);
    }
}
