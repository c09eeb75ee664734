package com.duowan.groundhog.mctools.activity.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Receives "com.duowan.relfashmap" (sent when the maps may have changed) and passes message 1 to
 * the handler, which reloads the world state.
 */
public class MapReflashBrocast extends BroadcastReceiver {
	Handler handler = null;

	public MapReflashBrocast(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}
}
