/*
 * Handles the server's reply to an API call made from the login setting screen and turns it into
 * toasts. On code 200 it also loads the returned avatar URL into the avatar view and saves the
 * returned user info. Neither path does anything once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;

class LoginSettingAvatarCallback implements ResultCallback {
    final LoginSettingActivity activity;

    LoginSettingAvatarCallback(LoginSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * A null response shows the server-not-working toast. Only code 200 counts as success; any
     * other code shows the server's message.
     */
    public void handleLoginResponse(LoginRespone loginRespone) {
        if (!this.activity.isFinishing()) {
            if (loginRespone == null) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.server_not_work), Toast.LENGTH_SHORT).show();
            } else if (loginRespone.getCode() == 200) {
                Toast.makeText(this.activity.getApplicationContext(), loginRespone.getMsg(), Toast.LENGTH_SHORT).show();
                this.activity.headUrl = loginRespone.getResult().getUserSimple().getAvatarUrl();
                // headUrl is set before the load because the load reads it. AvatarLoadCallback
                // reaches the activity through this callback's activity field.
                ImageLoader.loadTarget(this.activity, this.activity.headUrl, new AvatarLoadCallback(this));
                this.activity.saveUserInfo(loginRespone.getResult().getUserSimple());
            } else {
                Toast.makeText(this.activity.getApplicationContext(), loginRespone.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // The cast is unchecked, so a result of another type throws ClassCastException here.
        handleLoginResponse((LoginRespone) result);
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // Shows the failure message only while the activity is still alive; the error code is not
        // used.
        if (!this.activity.isFinishing()) {
            Toast.makeText(this.activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
