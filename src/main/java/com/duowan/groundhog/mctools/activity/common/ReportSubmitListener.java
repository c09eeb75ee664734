/*
 * Calls the activity's submitReport when submit is clicked; that method checks the type, the
 * captcha and the network before sending.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.view.View;

class ReportSubmitListener implements View.OnClickListener {

	final UserReportActivity activity;

	ReportSubmitListener(UserReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitReport();
	}

}
