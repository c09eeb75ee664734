/*
 * Dialog button handler that calls backOrLogin on the setting activity and then dismisses the
 * dialog it was built with.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.view.View;

class LoginSettingConfirmClickListener implements View.OnClickListener {
    final LoginSettingActivity activity;
    final Dialog dialog;

    LoginSettingConfirmClickListener(LoginSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // backOrLogin runs first, while the dialog is still showing.
        this.activity.backOrLogin();
        this.dialog.dismiss();
    }
}
