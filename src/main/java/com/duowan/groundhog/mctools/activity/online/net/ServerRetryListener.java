/*
 * Retry button handler for ServerListFragment: reopens its canLoad gate, then reloads, so the
 * request is sent even after an earlier response closed it.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.view.View;

class ServerRetryListener implements android.view.View.OnClickListener {
    final ServerListFragment owner;

    ServerRetryListener(ServerListFragment serverlistfragment) {
        owner = serverlistfragment;
    }

    @Override
	public void onClick(View view) {
        owner.canLoad = true;
        owner.loadServers();
    }
}
