/*
 * Watches the phone field on the register screen. It shows the clear button only while the field
 * has text and keeps the cursor at the end. It reverts any edit that AppHelper2.isNumericUpTo11
 * rejects to the text saved before that edit.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selbezo.app.util.AppHelper2;

class RegisterInputWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterInputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.phoneInput.setSelection(s.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.hintText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || s.toString().equals("")) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
        if (!AppHelper2.isNumericUpTo11((CharSequence) s.toString())) {
            // Reverting calls setText, which runs this watcher again with the saved text.
            this.activity.phoneInput.setText(this.activity.hintText);
        }
    }
}
