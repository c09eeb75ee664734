/*
 * Selects the third report type when its item is clicked; the activity keeps at most one type
 * checked.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.view.View;

class ReportTypeListener3 implements View.OnClickListener {

	final UserReportActivity activity;

	ReportTypeListener3(UserReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectReportType(v);
	}

}
