/*
 * While the menu activity's self reference is set, this handler reads msg.what as a post type and
 * splits the String in msg.obj at commas.
 */
package com.duowan.groundhog.mctools.share;

import android.os.Handler;

class ShareAndMenuMessageHandler extends Handler {
	final ShareAndMenuActivity activity;

	ShareAndMenuMessageHandler(ShareAndMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if (activity.activity != null) {
			final int postType=msg.what;
			// msg.obj must be a String; a null obj makes the split throw.
			final String results = (String) msg.obj;
			String[] tagertIdandPoint=results.split(",");
		}
	}
}
