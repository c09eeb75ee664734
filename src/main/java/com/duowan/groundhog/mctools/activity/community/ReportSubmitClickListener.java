/*
 * Click handler that ignores which view was clicked and calls submitReport on the report activity
 * it was built with.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReportSubmitClickListener implements View.OnClickListener {

    final CommunityReportActivity activity;

    ReportSubmitClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitReport();
    }
}
