/*
 * Handles the confirm button of the captcha dialog on UserBindYYActivity. It reads the typed
 * picture code and, if one is present, retries the OpenUdbSdk password login with the account,
 * password and picId held on the activity, reporting the result to the activity's bindListener.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.yy.android.tools.ShowMsg;
import com.yy.android.udbopensdk.OpenUdbSdk;

class CaptchaConfirmClickListener implements View.OnClickListener {
    final UserBindYYActivity activity;

    CaptchaConfirmClickListener(UserBindYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String picCode = activity.captchaInput.getText().toString();
        // An empty code keeps the dialog open, shows a toast and moves focus back to the input so
        // the user can type a code.
        if (picCode.length() == 0) {
            ShowMsg.showMsg(activity.getApplicationContext(), activity.getResources().getString(R.string.validation_code_request_toast));
            activity.captchaInput.setFocusable(true);
            activity.captchaInput.requestFocus();
        } else {
            String[] appIds = new String[]{"5569"};
            String[] timeStamps = new String[]{"hello"};
            OpenUdbSdk.INSTANCE.LoginWithPassword(activity.account, activity.password, activity.picId, picCode, appIds, timeStamps, null, activity.bindListener);
            // The dialog is dismissed and its field cleared, so a later login result can create a
            // fresh dialog.
            activity.captchaDialog.dismiss();
            activity.captchaDialog = null;
        }
    }
}
