/*
 * Sends a tap on a first-level report option to the report screen's selection handler.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ReportFirstClickListener implements View.OnClickListener {
    final CommunityReportActivity activity;

    ReportFirstClickListener(CommunityReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectReportType(view);
    }
}
