/*
 * A Handler bound to WritePostActivity. handleMessage returns early when the activity's context is
 * null; otherwise it reads the message's what code and casts obj to a String.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {

	private final WritePostActivity activity;

	UploadHandler(WritePostActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (this.activity.context == null) {
			return;
		}
		int what = msg.what;
		String text = (String) msg.obj;
		text.split(",");
	}
}
