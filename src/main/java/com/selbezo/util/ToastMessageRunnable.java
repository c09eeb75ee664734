/*
 * Shows a message on the main thread through the shared ToastUtil.uiToast, held under
 * ToastUtil.toastLock. It sets no gravity, so the toast keeps whatever position another runnable
 * last gave the shared instance.
 */
package com.selbezo.util;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {

		final ToastMessageTask task;

		ToastMessageRunnable(ToastMessageTask _task) {
			task = _task;
		}

		public void run() {

			synchronized (ToastUtil.toastLock) {
				Toast toast;
				if (ToastUtil.uiToast != null) {
					toast = ToastUtil.uiToast;
					toast.setText(task.message);
					toast.setDuration(task.duration);
				} else {
					ToastUtil.uiToast = Toast.makeText(task.context, task.message,
							task.duration);
					toast = ToastUtil.uiToast;
				}

				toast.show();
			}

		}
	}
