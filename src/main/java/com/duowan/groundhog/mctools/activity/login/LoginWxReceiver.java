/*
 * Broadcast receiver tied to a LoginActivity. On the login_wx_action broadcast it hides the
 * loading indicator and closes the activity only if the application already reports a logged-in
 * user. Other actions are ignored.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.groundhog.mctools.MyApplication;

class LoginWxReceiver extends BroadcastReceiver {

    final LoginActivity loginActivity;

    LoginWxReceiver(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("login_wx_action")) {
            loginActivity.hideLoading();
            MyApplication app = MyApplication.getInstance();
            if (app.isLoggedIn()) {
                loginActivity.finish();
            }
        }
    }

}
