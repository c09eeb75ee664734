package com.duowan.groundhog.mctools.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the account field while the field holds text.
 */
class AccountTextWatcher implements TextWatcher {
    final LoginActivity activity;

    AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    View clearButton() {
        return activity.clearAccountButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton().setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
