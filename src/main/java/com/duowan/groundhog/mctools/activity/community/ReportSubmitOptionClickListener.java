/*
 * Click handler that, despite its name, only passes the clicked view to selectReportType on its
 * report activity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReportSubmitOptionClickListener implements View.OnClickListener {

    final CommunityReportActivity activity;

    ReportSubmitOptionClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectReportType(v);
    }

}
