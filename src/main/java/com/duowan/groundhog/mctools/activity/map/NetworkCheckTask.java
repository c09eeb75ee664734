/*
 * Runs NetToolUtil.loadNetworkInfo for the fragment's activity on the thread started in
 * onActivityCreated.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.util.NetToolUtil;

class NetworkCheckTask implements Runnable
{
    final MapReflashFragment owner;
    NetworkCheckTask(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void run()
    {
        NetToolUtil.loadNetworkInfo(owner.activity);
    }
}
