/*
 * Finishes the card payment screen once its dialog is dismissed, so closing the dialog also ends
 * the activity.
 */
package com.belnevik.sdk.kpay.activity;

import android.content.DialogInterface;

class CardDismissListener implements DialogInterface.OnDismissListener {
    final CardPayActivity activity;

    CardDismissListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
