/*
 * Clears the password field on the second registration screen by setting it to an empty string.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class RegisterNextSecondClickListener implements View.OnClickListener {
    final RegisterNextActivity activity;

    RegisterNextSecondClickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.passwordInput.setText("");
    }
}
