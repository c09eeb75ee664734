/*
 * Runnable that runs the network check utility against the fragment's activity, on whichever
 * thread runs it.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.util.NetToolUtil;

class NetCheckRunnable implements Runnable {
    final PluginListFragment fragment;

    NetCheckRunnable(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NetToolUtil.checkNetwork(fragment.activity);
    }
}
