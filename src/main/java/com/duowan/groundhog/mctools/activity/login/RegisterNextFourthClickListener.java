/*
 * Submits the registration on the second registration screen; the clicked view is not read.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class RegisterNextFourthClickListener implements View.OnClickListener {
    final RegisterNextActivity activity;

    RegisterNextFourthClickListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitRegistration();
    }
}
