/*
 * Dialog button handler that only dismisses its dialog. The stored activity is kept but the click
 * never uses it.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.view.View;

class LoginSettingDismissClickListener implements View.OnClickListener {
    final LoginSettingActivity activity;
    final Dialog dialog;

    LoginSettingDismissClickListener(LoginSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
