/*
 * Click handler for the charge dialog's cancel button; it only dismisses that dialog, so no charge
 * screen opens and no purchase starts.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ResourcePayController controller;
    final Dialog dialog;

    CancelClickListener(ResourcePayController controller, Dialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
