/*
 * Handler that redraws the fragment's list on any message; the adapter must already exist when a
 * message arrives.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {

	final TextureListFragment owner;

	RefreshHandler2(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.adapter.notifyDataSetChanged();
	}

}
