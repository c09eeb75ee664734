/*
 * The handler binds to the thread that creates it, here the menu activity's main thread. Any
 * message, whatever its what value, finishes that activity.
 */
package com.duowan.groundhog.mctools.share;

import android.os.Handler;
import android.os.Message;

class ShareAndMenuFinishHandler extends Handler {
	final ShareAndMenuActivity activity;

	ShareAndMenuFinishHandler(ShareAndMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.finish();
	}
}
