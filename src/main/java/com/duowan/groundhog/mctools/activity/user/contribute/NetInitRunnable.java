/*
 * Runs NetToolUtil.initNetInfo with the fragment's activity on the thread ContributeFragment
 * starts when no network info is cached.
 */
package com.duowan.groundhog.mctools.activity.user.contribute;

import com.selbezo.util.NetToolUtil;

class NetInitRunnable implements Runnable {
    final ContributeFragment fragment;

    NetInitRunnable(ContributeFragment frind) {
        fragment = frind;
    }

    @Override
    public void run() {
        NetToolUtil.initNetInfo(fragment.activity);
    }
}
