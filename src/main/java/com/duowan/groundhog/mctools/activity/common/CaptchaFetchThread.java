/*
 * Downloads a captcha image off the UI thread, stores the returned session id on the report
 * activity and passes the bitmap to CaptchaDisplayRunnable on the UI thread.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.graphics.Bitmap;

import com.selbezo.netapi.http.HttpEngine;

class CaptchaFetchThread extends Thread {

	final UserReportActivity activity;

	CaptchaFetchThread(UserReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Object result[] = HttpEngine.getInstance().downloadImageWithCookie(HttpEngine.resolveMcUrl("/img_validate/code"));
			// The first result element is the session id and the second is the bitmap; if the
			// download throws, sessionId keeps the empty value loadCaptcha set.
			activity.sessionId = result[0].toString();
			Bitmap bitmap = (Bitmap) result[1];
			activity.runOnUiThread(new CaptchaDisplayRunnable(this, bitmap));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
