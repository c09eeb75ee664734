/*
 * Main-thread handler that the creature screen passes to its entity saves; any message it receives
 * hides the loading dialog.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final ModifyCreatureActivity activity;

	RefreshHandler(ModifyCreatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.hideLoading5();
	}
}
