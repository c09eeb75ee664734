/*
 * Handles the QQ authorization step of the account screen. On completion it reads access_token,
 * expires_in and openid from the JSON and hands them to the activity's Tencent instance. If the
 * session is then valid, it requests the QQ user profile through the activity's userInfoListener.
 * Cancel and each stage of completion write to the loginbyqq analytics log and flush it at once,
 * while errors go to FileUtil and logcat. Any failure stops the flow before the profile request.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selbezo.core.log.Analytics;
import com.selbezo.util.FileUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final UserAccountActivity activity;

    QqLoginListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when a Tencent instance exists, its session is valid and its token has an
     * open id. A missing instance returns false silently; an invalid session returns false with a
     * toast.
     */
    public boolean isQqSessionValid() {
        boolean ready = false;
        if (this.activity.tencent != null) {
            if (this.activity.tencent.isSessionValid() && this.activity.tencent.getQQToken().getOpenId() != null) {
                ready = true;
            }
            if (!ready) {
                Toast.makeText(this.activity.getApplicationContext(), "login and get openId first, please!", Toast.LENGTH_SHORT).show();
            }
        }
        return ready;
    }

    @Override
    public void onCancel() {
        Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onCancel()");
        Analytics.getInstance().flush();
        Toast.makeText(this.activity.getApplicationContext(), "已取消QQ授权登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object response) {
        // A null response passes the empty check below and then fails at toString inside the try,
        // ending in the catch block.
        JSONObject jsonResponse = (JSONObject) response;
        Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()");
        Analytics.getInstance().flush();
        // An empty JSON object means authorization returned nothing, so the flow stops here.
        if (jsonResponse != null && jsonResponse.length() == 0) {
            ToastUtil.showShort(this.activity.getApplicationContext(), "返回为空,登录失败");
            return;
        }
        try {
            // the access token is kept out of the log
            JSONObject loggedResponse = new JSONObject(jsonResponse.toString());
            loggedResponse.remove("access_token");
            Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()-jsonResponse:" + loggedResponse.toString());
            Analytics.getInstance().flush();
            // getString throws JSONException when a key is absent, which lands in the catch block.
            // Keys that are present but empty are handled by the check below.
            String accessToken = jsonResponse.getString("access_token");
            String expiresIn = jsonResponse.getString("expires_in");
            String openID = jsonResponse.getString("openid");
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expiresIn) || TextUtils.isEmpty(openID)) {
                // Only the token's presence is logged, masked as ***, while the open id and expiry
                // are logged as they are. The parts have no separators: with all three blank the
                // text is openId:nullexpires:nulltoken:null.
                String builder = "openId:" + (StringUtil.isBlank(openID) ? "null" : openID) + "expires:" + (StringUtil.isBlank(expiresIn) ? "null" : expiresIn) + "token:" + (StringUtil.isBlank(accessToken) ? "null" : "***");
                Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()-" + builder);
                Analytics.getInstance().flush();
                ToastUtil.showShort(this.activity.getApplicationContext(), "授权登录失败");
                return;
            }
            // The token and open id must be set before the UserInfo below is built, because it
            // takes the QQToken from this instance.
            this.activity.tencent.setAccessToken(accessToken, expiresIn);
            this.activity.tencent.setOpenId(openID);
            // userName receives the open id and openId receives the access token.
            // QqUserInfoListener later sends userName as the qqId.
            this.activity.userName = openID;
            this.activity.openId = accessToken;
            UserInfo info = new UserInfo(this.activity, this.activity.tencent.getQQToken());
            // If the session check fails, no profile request is made and the user sees only the
            // toast from isQqSessionValid.
            if (isQqSessionValid()) {
                Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()-getUserInfo...");
                Analytics.getInstance().flush();
                info.getUserInfo(this.activity.userInfoListener);
            }
        } catch (Exception e) {
            // Exceptions are only printed here, so the user gets no toast for a missing key or a
            // null response.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {
        FileUtil.writeLog(1, "qq_listener-onError");
        Toast.makeText(this.activity.getApplicationContext(), "QQ授权登录失败", Toast.LENGTH_SHORT).show();
        // The UiError's code, message and detail all go to logcat under the UserAccountActivity
        // tag.
        Log.e("UserAccountActivity", "onError code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:" + error.errorDetail);
    }
}
