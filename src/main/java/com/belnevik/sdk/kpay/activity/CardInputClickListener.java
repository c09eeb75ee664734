/*
 * Closes the value picker when its view is clicked, without changing any selection or typed input.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;

class CardInputClickListener implements View.OnClickListener {
    final CardPayActivity activity;

    CardInputClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideValuePicker();
    }
}
