/*
 * Turns message codes from the login callbacks into work on the login activity, on the thread
 * whose looper was current when the handler was built. Codes 0, 13 and 14 write a log, flush it
 * and start the server login with types 11, 13 and 14. Code 1 fills the account field, 4 reports a
 * network error and 5 hides loading.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.log.Analytics;
import com.yy.android.udbopensdk.entity.AccountData;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // UdbLoginResultListener sends this after it stores a ticket; code 0 maps to login
            // type 11, which LoginSuccessRequestCallback records as "yy".
            case 0:
                Analytics.getInstance().writeLog("login", "LOGIN_BY_UDB begin loginSuccessRequest");
                Analytics.getInstance().flush();
                activity.doLogin(11);
                break;
            case 13:
                Analytics.getInstance().writeLog("login", "LOGIN_TYPE_QQ begin loginSuccessRequest");
                Analytics.getInstance().flush();
                activity.doLogin(13);
                break;
            case 14:
                Analytics.getInstance().writeLog("login", "LOGIN_BY_WB begin loginSuccessRequest");
                Analytics.getInstance().flush();
                activity.doLogin(14);
                break;
            case 1:
                // SelfLoginListThread sends code 1 with the first saved AccountData in obj; any
                // other object here would fail the cast.
                AccountData ac = (AccountData) msg.obj;
                activity.accountInput.setText(ac.accountName);
                break;
            case 4:
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.net_error_short), Toast.LENGTH_SHORT).show();
                // The button is re-enabled and its label reset so the user can retry.
                activity.loginButton.setEnabled(true);
                activity.loginButton.setText(activity.getResources().getString(R.string.btn_lauch));
                break;
            case 5:
                activity.hideLoading();
                break;
        }
    }
}
