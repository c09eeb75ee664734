/*
 * Sends the YY password login with the captcha the user typed, reusing the stored account,
 * password and captcha id.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.yy.android.tools.ShowMsg;
import com.yy.android.udbopensdk.OpenUdbSdk;

/**
 * 用户名密码登录的验证码dialog中OK按钮的监听器
 *
 */
class PasswordLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    PasswordLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String captcha = activity.captchaInput.getText().toString();
        // An empty captcha shows a hint, moves focus to the field and keeps the dialog open.
        if (captcha.length() == 0) {
            ShowMsg.showMsg(activity.getApplicationContext(), activity
                    .getResources().getString(R.string.captcha_hint));
            activity.captchaInput.setFocusable(true);
            activity.captchaInput.requestFocus();
            return;
        }

        // These are parallel one-element field and value arrays, passed to the SDK as they are.
        String[] resFields = {"5569"};
        String[] resValues = {"hello"};

        // The result arrives at activity.yyLoginListener; the dialog is closed as soon as this
        // call returns.
        OpenUdbSdk.INSTANCE.LoginWithPassword(activity.account,
                activity.password, activity.captchaId, captcha, resFields,
                resValues, null, activity.yyLoginListener);
        activity.captchaDialog.dismiss();
        // 释放内存
        activity.captchaDialog = null;
    }

}
