package com.duowan.groundhog.mctools.activity.community;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for upload messages; it returns at once when the activity has no context.
 */
class UploadHandler extends Handler {

	private final WritePostActivity activity;

	UploadHandler(WritePostActivity paramWritePostActivity) {
		this.activity = paramWritePostActivity;
	}

	public void handleMessage(Message paramMessage) {
		if (this.activity.context == null) {
			return;
		}
		int what = paramMessage.what;
		String str = (String) paramMessage.obj;
		str.split(",");
	}
}
