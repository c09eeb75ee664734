/*
 * Click handler that closes the given dialog and then finishes the charge activity, dismissing
 * first so the dialog is not left showing on a finishing activity.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.AlertDialog;
import android.view.View;

class CloseAndFinishClickListener implements View.OnClickListener {
    final MyWalletChargeActivity activity;
    final AlertDialog dialog;

    CloseAndFinishClickListener(MyWalletChargeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
