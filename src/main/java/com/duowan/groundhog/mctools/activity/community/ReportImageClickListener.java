/*
 * Click handler that passes the clicked view to selectReportType on the report activity it was
 * built with.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReportImageClickListener implements View.OnClickListener {

    final CommunityReportActivity activity;

    ReportImageClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectReportType(v);
    }
}
