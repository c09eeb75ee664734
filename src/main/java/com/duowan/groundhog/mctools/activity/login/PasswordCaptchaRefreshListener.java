/*
 * On click, asks the UDB SDK for a fresh captcha image and hands the reply to a
 * PasswordCaptchaResultListener, which reaches the activity through this owner.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

import com.yy.android.udbopensdk.OpenUdbSdk;

class PasswordCaptchaRefreshListener implements View.OnClickListener {
    final LoginActivity activity;

    PasswordCaptchaRefreshListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OpenUdbSdk.INSTANCE
                .refreshIdentifyCode(new PasswordCaptchaResultListener(this));

    }
}
