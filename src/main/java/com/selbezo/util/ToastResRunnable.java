/*
 * Shows a string resource centered on screen from the main thread. It reuses the shared
 * ToastUtil.uiToast under ToastUtil.toastLock and uses this task's context only when creating it.
 */
package com.selbezo.util;

import android.view.Gravity;
import android.widget.Toast;

class ToastResRunnable implements Runnable {

		final ToastResTask task;

		ToastResRunnable(ToastResTask _task) {
			task = _task;
		}

		public void run() {

			synchronized (ToastUtil.toastLock) {
				Toast toast;
				if (ToastUtil.uiToast != null) {
					toast = ToastUtil.uiToast;
					toast.setText(task.resId);
					toast.setDuration(task.duration);
				} else {
					ToastUtil.uiToast = Toast.makeText(task.context, task.resId,
							task.duration);
					toast = ToastUtil.uiToast;
				}
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}

		}
	}
