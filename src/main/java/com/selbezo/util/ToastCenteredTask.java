/*
 * Holds one centered toast's text, duration, context and vertical offset. run() executes on a
 * worker thread and only posts a ToastCenteredRunnable to the main-thread handler.
 */
package com.selbezo.util;

import android.content.Context;

final class ToastCenteredTask implements Runnable {
		final String text;
		final int duration;
		final Context context;
		final int yOffset;

		ToastCenteredTask(String _text, int _duration, Context _context, int _yOffset) {
			text = _text;
			duration = _duration;
			context = _context;
			yOffset = _yOffset;
		}

		public void run() {
			ToastUtil.mainHandler.post(new ToastCenteredRunnable(this));
		}
	}
