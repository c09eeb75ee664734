/*
 * Only closes the value picker on click; it does not reload channels or values.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;

class CardRefreshClickListener implements View.OnClickListener {
    final CardPayActivity activity;

    CardRefreshClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideValuePicker();
    }
}
