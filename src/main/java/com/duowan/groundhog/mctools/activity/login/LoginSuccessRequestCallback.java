/*
 * Handles the server's reply to a login attempt of a given type. A reply counts as success only
 * when its code is 200 or 201 and it carries a user object. On success the login type is recorded;
 * users missing an avatar or nickname go to LoginSettingActivity, and the rest are reported,
 * marked as logged in, signalled with message 3, and the activity is finished. Any other reply, or
 * an API failure, shows a message and logs the user out. Every path past the finishing check
 * re-enables the login button.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.log.Analytics;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.HashMap;
import java.util.Map;

class LoginSuccessRequestCallback implements ResultCallback {
    final LoginActivity activity;
    /**
     * One of the login type codes 11 to 14, mapped below to "yy", "wx", "qq" or "wb".
     */
    final int loginType;

    LoginSuccessRequestCallback(LoginActivity activity, int loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    public void handleLoginSuccess(LoginRespone data) {
        // A finishing activity, or one without appContext, gets no UI update at all, not even the
        // button reset.
        if (activity.appContext == null || activity.isFinishing())
            return;
        activity.hideLoading();
        Analytics.getInstance().writeLog("login", "loginSuccessRequest-onApiSuccess code:" + (data == null ? "null" : String.valueOf(data.getCode())));
        Analytics.getInstance().flush();
        MyApplication myApp = (MyApplication) activity.getApplication();
        // For example, code 201 with a user object counts as success, while code 200 with a null
        // user object counts as failure.
        if (data == null || data.getResult() == null || data.getResult().getUserSimple() == null || (data.getCode() != 200 && data.getCode() != 201)) {
            // A failure while logging or showing the toast is caught, so the logout below still
            // runs.
            try {
                Analytics.getInstance().writeLog("login", "loginSuccessRequest-onApiSuccess" + " not 200 or 201, msg:" + (data == null || StringUtil.isBlank(data.getMsg()) ? "null" : data.getMsg()));
                Analytics.getInstance().flush();
                Toast.makeText(activity.getApplicationContext(), data == null ? activity.getResources().getString(R.string.net_error_short) : data.getMsg(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            myApp.logout(activity.appContext);
        } else {
            UserInfo mUser = data.getResult().getUserSimple();
            // An unlisted type leaves the application's stored login type unchanged.
            switch (loginType) {
                case 11:
                    myApp.setLoginType("yy");
                    break;
                case 12:
                    myApp.setLoginType("wx");
                    break;
                case 13:
                    myApp.setLoginType("qq");
                    break;
                case 14:
                    myApp.setLoginType("wb");
                    break;

            }
            // Users without an avatar or nickname finish their profile first
            if (StringUtil.isBlank(mUser.getAvatarUrl()) || StringUtil.isBlank(mUser.getNickName())) {
                Intent intent = new Intent(activity, LoginSettingActivity.class);
                // The full response is passed on, together with third-party name and avatar values
                // such as those the Weibo listeners set. This branch neither finishes the activity
                // nor marks the user as logged in.
                intent.putExtra("loginRespone", data);
                if (!StringUtil.isBlank(activity.thirdPartyToken)) {
                    intent.putExtra("username", activity.thirdPartyToken);
                }
                if (!StringUtil.isBlank(activity.thirdPartySecret)) {
                    intent.putExtra("headurl", activity.thirdPartySecret);
                }
                intent.putExtra("login", true);
                activity.startActivity(intent);
            } else {
                try {
                    // A non-blank yyuid is reported as a number; otherwise the negated user id is
                    // sent, so user 42 reports -42. A yyuid that is not a number throws, and the
                    // exception is caught.
                    if (!StringUtil.isBlank(mUser.getYyuid()))
                        HiidoSDK.instance().reportLogin(Long.parseLong(mUser.getYyuid()));
                    else
                        HiidoSDK.instance().reportLogin(-mUser.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, String> m = new HashMap<String, String>();
                m.put("loginType", myApp.getLoginType());
                StatisticsUtil.onEvent(activity, "user_login_sucess", m);

                myApp.updateUserInfo(mUser);
                AppHelper.loadUserSimple(myApp.getUserId());
                myApp.setLoggedIn(true);
                Handler uiHandler = myApp.getHandler();
                if (uiHandler != null)
                    uiHandler.sendEmptyMessage(3);
                // The button below is still reset after finish is requested.
                activity.finish();

            }

        }
        activity.loginButton.setEnabled(true);
        activity.loginButton.setText(activity.getResources().getString(R.string.btn_lauch));
    }

    @Override
    public void onApiFailure(int code, String message) {
        // Only isFinishing is checked here, and the application is reached through
        // MyApplication.getInstance rather than through the activity.
        if (activity.isFinishing())
            return;
        activity.hideLoading();
        Analytics.getInstance().writeLog("login", "loginSuccessRequest-onApiFailure arg1:" + message);
        Analytics.getInstance().flush();
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        activity.loginButton.setEnabled(true);
        activity.loginButton.setText(activity.getResources().getString(R.string.btn_lauch));
        MyApplication.getInstance().logout(activity.appContext);

    }

    @Override
    public void onApiSuccess(Object result) {
        this.handleLoginSuccess((LoginRespone) result);
    }

}
