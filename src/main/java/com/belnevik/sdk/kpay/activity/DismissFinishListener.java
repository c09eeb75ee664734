/*
 * Closes the card payment activity whenever the dialog it is attached to is dismissed, however
 * that happens.
 */
package com.belnevik.sdk.kpay.activity;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {

    final CardPayActivity activity;

    DismissFinishListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
