/*
 * Dismiss listener for the report dialog. Its onDismiss has no body, so dismissing does nothing
 * here.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.content.DialogInterface;

class ReportDismissListener implements DialogInterface.OnDismissListener {
    final ContributeReportDialog dialog;

    ReportDismissListener(ContributeReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
