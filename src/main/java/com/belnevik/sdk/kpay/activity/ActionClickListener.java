/*
 * Click handler that closes the card value panel on the card payment screen whenever its view is
 * tapped.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final CardPayActivity activity;

    ActionClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideValuePanel();
    }
}
