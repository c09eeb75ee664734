/*
 * Keeps the charge activity's amount in step with the text typed into hebiInput, and strips a
 * leading zero as the user types.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.text.Editable;
import android.text.TextWatcher;

class AmountWatcher implements TextWatcher {
    final MyWalletChargeActivity activity;

    AmountWatcher(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int amount = 0;
        try {
            // Empty or non-numeric text, and values too large for an int, throw here and leave
            // amount at 0.
            amount = Integer.valueOf(activity.hebiInput.getText().toString());
        }
        catch (NumberFormatException e) {
        }

        // The index passed next is always -1 or lower, for example -4 for three typed characters,
        // so it never matches a grid position.
        activity.amount = amount;
        // 输入金额时以负值索引更新选中状态
        activity.selectProduct(-1 - activity.hebiInput.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        if (text.startsWith("0")) {
            // When this watcher sits on hebiInput, setText fires it again, so each pass removes
            // one leading zero and "007" ends as "7".
            activity.hebiInput.setText(text.substring(1));
        }
    }
}
