/*
 * Toggles whether the password is visible on the second registration screen; the clicked view is
 * not read.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class RegisterNextThirdClickListener implements View.OnClickListener {
    final RegisterNextActivity activity;

    RegisterNextThirdClickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.togglePasswordVisibility();
    }
}
