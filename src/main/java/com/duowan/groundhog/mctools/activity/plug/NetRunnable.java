/*
 * Runnable that asks NetToolUtil.checkNetwork to check the network, using the fragment's activity
 * as context.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.util.NetToolUtil;

class NetRunnable implements Runnable {

    final ResourceListFragment fragment;

    NetRunnable(ResourceListFragment resourcelistfragment) {
        super();
        this.fragment = resourcelistfragment;
    }

    @Override
    public void run() {
        NetToolUtil.checkNetwork(fragment.activity);
    }
}
