/*
 * Calls NetToolUtil.initVersionName with the fragment's activity; the fragment runs it on a worker
 * thread when the version name is blank.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.util.NetToolUtil;

class NetworkInitTask implements Runnable {
    final SkinGroupListFragment fragment;

    NetworkInitTask(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetToolUtil.initVersionName(fragment.activity);
    }
}
