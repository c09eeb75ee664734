/*
 * Click handler for the OK button of the unlock-success dialog; the dismissal it causes fires that
 * dialog's PayDismissListener, which restores the lock view.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final ResourcePayController controller;
    final Dialog dialog;

    DismissOnClickListener(ResourcePayController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
