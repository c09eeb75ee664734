/*
 * Asks the login setting activity to show its avatar sheet when clicked, whichever view was
 * clicked.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class LoginSettingActionClickListener implements View.OnClickListener {
    final LoginSettingActivity activity;

    LoginSettingActionClickListener(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showAvatarSheet();
    }
}
