/*
 * Holds one message toast's values. run() executes on a worker thread and only posts a
 * ToastMessageRunnable to the main-thread handler.
 */
package com.selbezo.util;

import android.content.Context;

final class ToastMessageTask implements Runnable {
		ToastMessageTask(String _message, int _duration, Context _context) {
			message = _message;
			duration = _duration;
			context = _context;
		}

		final String message;
		final int duration;
		final Context context;

		public void run() {
			ToastUtil.mainHandler.post(new ToastMessageRunnable(this));
		}
	}
