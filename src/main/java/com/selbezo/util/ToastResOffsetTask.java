package com.selbezo.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Like ToastCenteredTask, with a string resource: bottom-centred and raised by yOffset pixels.
 */
final class ToastResOffsetTask implements Runnable {
		final int resId;
		final int duration;
		final Context context;
		final int yOffset;

		ToastResOffsetTask(int _resId, int _duration, Context _context, int _yOffset) {
			resId = _resId;
			duration = _duration;
			context = _context;
			yOffset = _yOffset;
		}

		public void run() {
			ToastUtil.mainHandler.post(new Runnable() {
				public void run() {
					synchronized (ToastUtil.toastLock) {
						Toast toast;
						if (ToastUtil.uiToast != null) {
							toast = ToastUtil.uiToast;
							toast.setText(resId);
							toast.setDuration(duration);
						} else {
							ToastUtil.uiToast = Toast.makeText(context, resId, duration);
							toast = ToastUtil.uiToast;
						}
						toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, yOffset);
						toast.show();
					}
				}
			});
		}
	}
