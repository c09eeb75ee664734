/*
 * The handler binds to the thread that creates it, here the share screen's main thread. Any
 * message, whatever its what value, finishes that screen.
 */
package com.duowan.groundhog.mctools.share;

import android.os.Handler;
import android.os.Message;

class SharePlatformFinishHandler extends Handler {
	final SharePlaformActivity activity;

	SharePlatformFinishHandler(SharePlaformActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.finish();
	}
}
