/*
 * Shows a text toast centered on screen from the main thread, reusing or creating the shared
 * ToastUtil.uiToast while holding ToastUtil.toastLock.
 */
package com.selbezo.util;

import android.view.Gravity;
import android.widget.Toast;

class ToastTextRunnable implements Runnable {

		final ToastTextTask task;

		ToastTextRunnable(ToastTextTask _task) {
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
					ToastUtil.uiToast = Toast.makeText(task.context, task.text,
							task.duration);
					toast = ToastUtil.uiToast;
				}
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

		}
	}
