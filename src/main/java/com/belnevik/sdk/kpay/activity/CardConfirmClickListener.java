/*
 * Handles the confirm button on the card screen: it takes focus from both card fields and hides
 * the soft keyboard for each, then opens the value picker.
 */
package com.belnevik.sdk.kpay.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CardConfirmClickListener implements View.OnClickListener {
    final CardPayActivity activity;

    CardConfirmClickListener(CardPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardNumEdit.clearFocus();
        activity.cardPassEdit.clearFocus();
        // The keyboard is hidden once per field's window token, with flag 0 for no special hide
        // behaviour.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.cardNumEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(activity.cardPassEdit.getWindowToken(), 0);
        activity.showValuePicker();
    }
}
