/*
 * Sends a tap on a second-level report option to the same report selection handler.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReportSecondClickListener implements View.OnClickListener {
    final CommunityReportActivity activity;

    ReportSecondClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectReportType(view);
    }
}
