/*
 * Passes clicks from its view to the payment screen's onActionClick handler and adds no logic of
 * its own.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;

class PayActionClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayActionClickListener(PayActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }
}
