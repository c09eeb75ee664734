/*
 * Click handler that closes its dialog. It checks isShowing first, so clicking again after the
 * dialog is gone does nothing.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ResourcePayController manager;
    final Dialog dialog;

    DismissDialogListener(ResourcePayController m, Dialog d) {
        super();
        this.manager = m;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing())
            dialog.dismiss();
    }

}
