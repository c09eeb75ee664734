/*
 * Reopens the avatar sheet on the login setting activity; the clicked view is not read.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class LoginSettingRetryClickListener implements View.OnClickListener {
    final LoginSettingActivity activity;

    LoginSettingRetryClickListener(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showAvatarSheet();
    }
}
