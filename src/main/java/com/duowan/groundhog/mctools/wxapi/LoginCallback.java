/*
 * Handles the server's reply to a WeChat-based login. A reply lacking a result or user, or with a
 * code other than 200 or 201, is logged and toasted, then followed by logout. A user missing an
 * avatar or nickname is sent to LoginSettingActivity with the reply and the WeChat nickname and
 * avatar gathered earlier, without finishing this activity. Otherwise the login is reported to
 * HiidoSDK and the user is stored and marked logged in. The application handler then gets message
 * 3 and the activity closes.
 */
package com.duowan.groundhog.mctools.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.login.LoginSettingActivity;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.log.Analytics;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;
import com.yy.hiidostatis.api.HiidoSDK;

class LoginCallback implements ResultCallback {
    final WXEntryActivity activity;

    LoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    public void onLoginResponse(LoginRespone respone) {
        Analytics.getInstance().writeLog("login", "loginSuccessRequest-onApiSuccess code:" + respone.getCode());
        Analytics.getInstance().flush();
        MyApplication application = (MyApplication) this.activity.getApplication();
        // Only codes 200 and 201 pass; a 404, or a 200 whose user is missing, goes down the
        // rejection path.
        if (respone == null || respone.getResult() == null || respone.getResult().getUserSimple() == null || (respone.getCode() != 200 && respone.getCode() != 201)) {
            Analytics.getInstance().writeLog("login", "loginSuccessRequest-onApiSuccess not 200 or 201, msg:" + (StringUtil.isBlank(respone.getMsg()) ? "null" : respone.getMsg()));
            Analytics.getInstance().flush();
            Toast.makeText(this.activity.getApplicationContext(), respone == null ? this.activity.getResources().getString(R.string.login_callback_text) : respone.getMsg(), Toast.LENGTH_SHORT).show();
            application.logout(this.activity);
            return;
        }
        UserInfo info = respone.getResult().getUserSimple();
        // The login type is set to wx before the profile check, so it is recorded on both
        // remaining paths.
        application.setLoginType("wx");
        // without avatar or nickname the user completes the profile first
        if (StringUtil.isBlank(info.getAvatarUrl()) || StringUtil.isBlank(info.getNickName())) {
            Intent intent = new Intent(this.activity, LoginSettingActivity.class);
            intent.putExtra("loginRespone", respone);
            if (!StringUtil.isBlank(this.activity.nickname)) {
                intent.putExtra("username", this.activity.nickname);
            }
            if (!StringUtil.isBlank(this.activity.headImgUrl)) {
                intent.putExtra("headurl", this.activity.headImgUrl);
            }
            intent.putExtra("login", true);
            this.activity.startActivity(intent);
            return;
        }
        // A numeric yyuid is reported as is; when it is blank, the negated userId is reported, so
        // user 42 is sent as -42. A non-numeric yyuid throws NumberFormatException, which is
        // caught so the login still completes.
        try {
            if (!StringUtil.isBlank(info.getYyuid())) {
                HiidoSDK.instance().reportLogin(Long.parseLong(info.getYyuid()));
            } else {
                HiidoSDK.instance().reportLogin(-info.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        application.updateUserInfo(info);
        application.setLoggedIn(true);
        Handler handler = application.getHandler();
        // The application handler may be absent, in which case no message is sent.
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
        this.activity.finish();
    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc) {
        Analytics.getInstance().writeLog("login", "loginSuccessRequest-onApiFailure arg1:" + errorDesc);
        Analytics.getInstance().flush();
        Toast.makeText(this.activity.getApplicationContext(), errorDesc, Toast.LENGTH_SHORT).show();
        // Any transport failure logs the user out after showing the error text.
        MyApplication.getInstance().logout(this.activity);
    }

    @Override
    public void onApiSuccess(Object result) {
        onLoginResponse((LoginRespone) result);
    }
}
