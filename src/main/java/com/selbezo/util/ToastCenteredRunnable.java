/*
 * Runs on the main thread, posted by ToastCenteredTask, and shows the task's text near the bottom
 * edge, horizontally centered and raised by yOffset. It reuses the shared ToastUtil.uiToast under
 * ToastUtil.toastLock, creating it only when none exists.
 */
package com.selbezo.util;

import android.view.Gravity;
import android.widget.Toast;

class ToastCenteredRunnable implements Runnable {
		final ToastCenteredTask task;

		ToastCenteredRunnable(ToastCenteredTask _task) {
			task = _task;
		}

		public void run() {
			synchronized (ToastUtil.toastLock) {
				Toast toast;
				if (ToastUtil.uiToast != null) {
					toast = ToastUtil.uiToast;
					toast.setText(task.text);
					toast.setDuration(task.duration);
				} else {
					ToastUtil.uiToast = Toast.makeText(task.context, task.text, task.duration);
					toast = ToastUtil.uiToast;
				}
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, task.yOffset);
				toast.show();
			}
		}
	}
