/*
 * On tap, takes focus away from the card number and password fields, hides the soft keyboard, then
 * opens the card value panel.
 */
package com.belnevik.sdk.kpay.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideClickListener implements View.OnClickListener {

    final CardPayActivity activity;

    KeyboardHideClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cardNumEdit.clearFocus();
        activity.cardPassEdit.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent with the window token of each field in turn, with no extra hide
        // flags.
        inputMethodManager.hideSoftInputFromWindow(activity.cardNumEdit.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(activity.cardPassEdit.getWindowToken(), 0);
        activity.showValuePanel();
    }
}
