/*
 * Tells the login setting activity to save the nickname when clicked, whatever view was clicked.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class LoginSettingOtherClickListener implements View.OnClickListener {
    final LoginSettingActivity activity;

    LoginSettingOtherClickListener(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveNickname();
    }
}
