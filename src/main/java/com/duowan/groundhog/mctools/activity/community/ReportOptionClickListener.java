/*
 * Click handler that forwards the tapped view to the report activity's selectReportType, exactly
 * as ReportImageClickListener does.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReportOptionClickListener implements View.OnClickListener {

    final CommunityReportActivity activity;

    ReportOptionClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectReportType(v);
    }
}
