/*
 * Applies the server reply to a login request made through QqUserInfoListener's activity. A
 * failure or a non-200 reply logs the Qq session out and shows a toast. A 200 reply stores the Qq
 * id and nickname on MyApplication and refreshes the activity's bind info. onApiSuccess casts the
 * payload to LoginRespone and passes it to handleLoginResponse.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

class LoginResponseCallback implements ResultCallback {
    final QqUserInfoListener host;

    LoginResponseCallback(QqUserInfoListener host) {
        this.host = host;
    }

    @Override
    public void onApiFailure(int status, String error) {
        // Logout happens even while the activity is finishing; only the toast is skipped then.
        host.activity.logoutQq();
        if (!host.activity.isFinishing()) {
            Toast.makeText(host.activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleLoginResponse((LoginRespone) data);
    }

    public void handleLoginResponse(LoginRespone resp) {
        // Nothing is changed once the activity is finishing, so a late reply cannot log out, toast
        // or refresh a closing screen.
        if (host.activity.isFinishing()) {
            return;
        }

        if (resp == null || resp.getCode() != 200) {
            host.activity.logoutQq();
            // The server's message is preferred. A null reply or a blank message falls back to the
            // generic failed-login string.
            if (resp == null || StringUtil.isBlank(resp.getMsg())) {
                Toast.makeText(host.activity.getApplicationContext(), host.activity.getResources().getString(R.string.tip_login_failed), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(host.activity.getApplicationContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            UserInfo user = resp.getResult().getUserSimple();

            ((MyApplication) host.activity.getApplication()).setQqOpenId(user.getQqId());
            ((MyApplication) host.activity.getApplication()).setQqNickname(user.getQq());

            // This runs after the id and nickname are stored on MyApplication.
            host.activity.refreshBindInfo();
        }
    }
}
