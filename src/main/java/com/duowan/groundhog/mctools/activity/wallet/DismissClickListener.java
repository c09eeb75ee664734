/*
 * Click handler that only dismisses the given dialog and leaves the charge activity open, unlike
 * CloseAndFinishClickListener, which also finishes it.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MyWalletChargeActivity activity;
    final AlertDialog dialog;

    DismissClickListener(MyWalletChargeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
