/*
 * Ends the payment screen when its dialog is dismissed, tying the closing of the dialog to the
 * activity finishing.
 */
package com.belnevik.sdk.kpay.activity;

import android.content.DialogInterface;

class PayDismissListener implements DialogInterface.OnDismissListener {
    final PayActivity activity;

    PayDismissListener(PayActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
