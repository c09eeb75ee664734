/*
 * Loads network information for the fragment's activity; onActivityCreated runs it on a new thread
 * when none is cached.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.util.NetToolUtil;

class NetInitRunnable implements Runnable {
	final MapResourceFragment2 owner;

	NetInitRunnable(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		NetToolUtil.loadNetworkInfo(owner.activity);
	}
}
