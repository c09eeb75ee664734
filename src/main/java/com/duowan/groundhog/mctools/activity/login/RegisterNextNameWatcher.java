/*
 * Watches the password field. It keeps the cursor at the end and, when the text grows past 20
 * characters, restores the text saved before the edit.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterNextNameWatcher implements TextWatcher {
    final RegisterNextActivity activity;

    RegisterNextNameWatcher(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.passwordInput.setSelection(s.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.hint = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing a 21st character brings back the 20-character text saved in hint.
        if (s.length() > 20) {
            this.activity.passwordInput.setText(this.activity.hint);
        }
    }
}
