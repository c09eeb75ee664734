/*
 * Asks the UDB SDK for a new captcha image on click. The reply goes to an
 * ImageCaptchaResultListener, which keeps this listener as its owner to reach the activity.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

import com.yy.android.udbopensdk.OpenUdbSdk;

/**
 * udb sdk captcha refresh 监听器
 */
class ImageCaptchaRefreshListener implements View.OnClickListener {
    final LoginActivity activity;

    ImageCaptchaRefreshListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OpenUdbSdk.INSTANCE
                .refreshIdentifyCode(new ImageCaptchaResultListener(this));

    }
}
