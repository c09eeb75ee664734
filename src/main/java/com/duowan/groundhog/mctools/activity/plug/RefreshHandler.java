/*
 * Ignores the message content and tells the fragment's expandable adapter, and its list adapter
 * when one exists, to redraw.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final ResourceListFragment owner;


	RefreshHandler(ResourceListFragment owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		owner.expandAdapter.notifyDataSetChanged();
		if (owner.listAdapter != null)
			owner.listAdapter.notifyDataSetChanged();
	}
}
