/*
 * Closes the captcha dialog of password login when its cancel button is tapped, then drops the
 * activity's reference to that dialog.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.view.View;

/**
 * 用户名密码登录的验证码dialog中取消按钮监听器
 *
 */
class DialogDismissListener2 implements View.OnClickListener {
    final LoginActivity activity;

    DialogDismissListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.captchaDialog.dismiss();
        activity.captchaDialog = null;

    }

}
