/*
 * Holds one resource toast's values. run() only posts a ToastResRunnable to the main-thread
 * handler.
 */
package com.selbezo.util;

import android.content.Context;

final class ToastResTask implements Runnable {
		ToastResTask(int _res, int _duration, Context _context) {
			resId = _res;
			duration = _duration;
			context = _context;
		}

		final int resId;
		final int duration;
		final Context context;

		public void run() {
			ToastUtil.mainHandler.post(new ToastResRunnable(this));
		}
	}
