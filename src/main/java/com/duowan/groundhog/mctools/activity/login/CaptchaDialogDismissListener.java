/*
 * Closes the captcha dialog held by UserBindYYActivity and clears the field without retrying the
 * login.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

class CaptchaDialogDismissListener implements View.OnClickListener {
    final UserBindYYActivity activity;

    CaptchaDialogDismissListener(UserBindYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This expects activity.captchaDialog to be non-null when clicked.
        activity.captchaDialog.dismiss();
        activity.captchaDialog = null;
    }
}
