/*
 * Reloads the captcha when its refresh control is clicked, using the activity's network check and
 * fetch thread.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.view.View;

class CaptchaReloadListener implements View.OnClickListener {

	final UserReportActivity activity;

	CaptchaReloadListener(UserReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadCaptcha();
	}

}
