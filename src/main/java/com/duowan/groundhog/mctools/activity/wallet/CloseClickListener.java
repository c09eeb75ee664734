/*
 * Click handler for the OK button of the failure dialog built by showPayFailedDialog; pressing it
 * simply dismisses that dialog.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ResourcePayController controller;
    final Dialog dialog;

    CloseClickListener(ResourcePayController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
