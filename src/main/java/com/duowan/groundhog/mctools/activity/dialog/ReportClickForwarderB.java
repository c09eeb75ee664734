/*
 * Click listener that forwards the clicked view unchanged to the report dialog's selectType
 * method.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.view.View;

class ReportClickForwarderB implements View.OnClickListener {
    final ContributeReportDialog dialog;

    ReportClickForwarderB(ContributeReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectType(v);
    }
}
