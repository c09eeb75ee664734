/*
 * Click listener tied to LoginSettingActivity that leaves the settings screen by calling its
 * exitSetting method on every click.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class LoginSettingClickListener implements View.OnClickListener {

    final LoginSettingActivity settingsActivity;

    LoginSettingClickListener(LoginSettingActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.exitSetting();
    }

}
