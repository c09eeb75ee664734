/*
 * Broadcast receiver that makes SystemMessageActivity fetch its messages through requestMessages.
 * It acts when a duowan_action_umeng_custom_message broadcast carries a type extra of 2. Other
 * types, or a missing extra read as -1, are ignored.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SystemMessageReceiver extends BroadcastReceiver {
	final SystemMessageActivity activity;

	SystemMessageReceiver(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("duowan_action_umeng_custom_message")) {
			int subtype = intent.getIntExtra("type", -1);
			switch (subtype) {
			case 2:
				activity.requestMessages();
				break;
			}
		}
	}
}
