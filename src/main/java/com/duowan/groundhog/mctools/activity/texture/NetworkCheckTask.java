/*
 * Runnable that loads network info for the fragment's activity; the fragment runs it on its own
 * thread.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.selbezo.util.NetToolUtil;

class NetworkCheckTask implements Runnable {

	final TextureListFragment owner;

	NetworkCheckTask(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		NetToolUtil.loadNetworkInfo(owner.activity);
	}

}
