/*
 * Routes login outcomes that the SDK result listeners post for UserBindYYActivity. what 0 sends a
 * bind request built from the activity's captcha and captchaToken values. what 4 reports a failed
 * login and makes loginButton clickable again.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiHolder;

class UserBindYYHandler extends Handler {
    final UserBindYYActivity activity;

    UserBindYYHandler(UserBindYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // This is posted after a successful login has filled captcha and captchaToken; the
            // bind reply goes to UserBindYYCallback.
            case 0:
                // Arguments alternate key then value: key yy gets captcha, and key yyuid gets
                // captchaToken.
                Object[] PlayerBindYYKV = {"yy", activity.captcha, "yyuid",activity.captchaToken}; // 登录成功 ,id:yy 帐号名字
                ApiHolder.getUserApi().bindAccount(new UserBindYYCallback(this), PlayerBindYYKV);
                break;
            case 4:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.tip_login_failed), Toast.LENGTH_SHORT).show();
                activity.loginButton.setClickable(true);
                break;
        }
    }
}
