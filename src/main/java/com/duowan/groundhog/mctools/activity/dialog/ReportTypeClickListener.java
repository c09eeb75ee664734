/*
 * Forwards a report-type row click to ContributeReportDialog.selectType, which finds the checkbox
 * inside that row.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.view.View;

class ReportTypeClickListener implements View.OnClickListener {
    final ContributeReportDialog dialog;

    ReportTypeClickListener(ContributeReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.selectType(view);
    }
}
