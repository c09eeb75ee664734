/*
 * Holds one text toast's values. run() only posts a ToastTextRunnable to the main-thread handler.
 */
package com.selbezo.util;

import android.content.Context;

final class ToastTextTask implements Runnable {
		ToastTextTask(String _text, int _duration, Context _context) {
			text = _text;
			duration = _duration;
			context = _context;
		}

		final String text;
		final int duration;
		final Context context;

		public void run() {
			ToastUtil.mainHandler.post(new ToastTextRunnable(this));
		}
	}
