/*
 * Reloads the captcha through the activity's loadCaptcha when the captcha image itself is clicked.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.view.View;

class CaptchaImageReloadListener implements View.OnClickListener {

	final UserReportActivity activity;

	CaptchaImageReloadListener(UserReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadCaptcha();
	}

}
