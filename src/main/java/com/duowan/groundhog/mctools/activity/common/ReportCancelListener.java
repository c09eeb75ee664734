/*
 * Closes the report screen without submitting when the cancel button is clicked.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.view.View;

class ReportCancelListener implements View.OnClickListener{

	final UserReportActivity activity;
	
	ReportCancelListener (UserReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
