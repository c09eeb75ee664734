/*
 * Asks the second registration screen to request the SMS code again; the clicked view is not read.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class RegisterNextFirstClickListener implements View.OnClickListener {
    final RegisterNextActivity activity;

    RegisterNextFirstClickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestSmsCodeAgain();
    }
}
