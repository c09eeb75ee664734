/*
 * Runs on the UI thread after a captcha download to show the new image and clear any code the user
 * already typed; a null bitmap changes nothing.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.graphics.Bitmap;

class CaptchaDisplayRunnable implements Runnable {

	final CaptchaFetchThread fetchThread;
	final Bitmap bitmap;

	CaptchaDisplayRunnable(CaptchaFetchThread fetchThread, Bitmap bitmap) {
		this.fetchThread = fetchThread;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap != null) {
			fetchThread.activity.captchaImage.setImageBitmap(bitmap);
			fetchThread.activity.captchaInput.setText("");
		}
	}
}
