/*
 * Receives the QQ SDK's authorization callbacks for LoginActivity. On success it reads
 * access_token, expires_in and openid from the JSON reply and pushes them into the activity's
 * Tencent instance and the application singleton. It then shows the loading view and either
 * requests the user's simple profile through QqUserInfoListener2 or, when the session check fails,
 * calls activity.doLogin(13) directly. Cancel and error callbacks only record statistics and
 * analytics events and show a toast, and each analytics write is flushed right after it.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.log.Analytics;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class QqLoginListener2 implements IUiListener {
    final LoginActivity activity;

    QqLoginListener2(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 检查QQ会话是否可用
     *
     * @return 会话有效且已获取openId
     */
    public boolean isQqSessionValid() {

        // Needs a Tencent instance, a valid session and a non-null openId in its token; when any
        // is missing it also shows a toast, so calling it has a visible side effect.
        boolean ready = false;

        if (activity.tencent == null) {
            return false;
        } else {
            ready = activity.tencent.isSessionValid() && activity.tencent.getQQToken().getOpenId() != null;
        }

        if (!ready)
            Toast.makeText(activity.getApplicationContext(), "login and get openId first, please!", Toast.LENGTH_SHORT).show();

        return ready;
    }

    @Override
    public void onCancel() {
        // Cancelling only logs and toasts; the activity's login state is left untouched.
        Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onCancel()");
        Analytics.getInstance().flush();
        Toast.makeText(activity.getApplicationContext(), "已取消QQ授权登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        // The success statistic is sent before the reply is checked, so it is counted even when
        // later checks reject the reply.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("qq", "qq - ret:0");
        StatisticsUtil.onEvent(activity, "login", hashMap);
        Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()");
        Analytics.getInstance().flush();
        // Only a non-null reply with zero keys is rejected here; for example {} stops with a
        // toast, while a reply with any key goes on to the field checks.
        if (jsonResponse != null && jsonResponse.length() == 0) {
            ToastUtil.showShort(activity.getApplicationContext(), "返回为空,登录失败");
            return;
        }
        MyApplication application = MyApplication.getInstance();
        try {
            // Only the key names go to the log here, not their values.
            Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()-jsonResponse keys:" + describeResponseKeys(jsonResponse));
            Analytics.getInstance().flush();
            // getString throws JSONException when a key is absent; the catch below prints the
            // stack trace and swallows it, so the user sees no toast in that case.
            String accessToken = jsonResponse.getString("access_token");
            String expires = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");
            // Keys that are present but empty are handled here: the failure is logged with "null"
            // in place of each blank value, and the user is told authorization failed.
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId)) {
                StringBuilder tempError = new StringBuilder();
                tempError.append("openId:").append(StringUtil.isBlank(openId) ? "null" : openId);
                tempError.append("expires:").append(StringUtil.isBlank(expires) ? "null" : expires);
                tempError.append("token:").append(StringUtil.isBlank(accessToken) ? "null" : openId);
                Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()-" + tempError.toString());
                Analytics.getInstance().flush();
                ToastUtil.showShort(activity.getApplicationContext(), "授权登录失败");
                return;
            }
            // Creates the Tencent instance on demand so the token and openId below always have a
            // target.
            if (activity.tencent == null) {
                activity.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
            }
            // The token must be in activity.tencent before the UserInfo below is built, because
            // UserInfo takes its token from getQQToken().
            activity.tencent.setAccessToken(accessToken, expires);
            activity.tencent.setOpenId(openId);
            activity.thirdPartyId = openId;
            application.setQqOpenId(openId);
            application.setToken(accessToken);
            activity.showLoading();
            UserInfo info = new UserInfo(activity, activity.tencent.getQQToken());
            // If the session check fails (it toasts on its own), login still goes ahead with only
            // the openId through doLogin(13), skipping the profile lookup.
            if (isQqSessionValid()) {
                Analytics.getInstance().writeLog("loginbyqq", "qq_listener::onComplete()-getUserInfo...");
                Analytics.getInstance().flush();
                // The activity serves as both the listener's activity and its context; the reply
                // is handled by QqUserInfoHandler on the Looper of the thread running this
                // callback.
                info.getUserInfo(new QqUserInfoListener2(activity, activity, "get_simple_userinfo"));

            } else if (!StringUtil.isBlank(openId)) {
                activity.doLogin(13);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the key names as a JSON array string, or "[]" because JSONObject.names() returns
     * null for an object with no keys.
     */
    private static String describeResponseKeys(JSONObject json) {
        JSONArray names = json.names();
        return names == null ? "[]" : names.toString();
    }

    /**
     * Sends errorCode, errorMessage and errorDetail to statistics, the analytics log, a toast and
     * logcat; nothing in the activity is reset.
     */
    @Override
    public void onError(UiError e) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("qq", String.format("qq - onError - errorCode:%d, errorMessage:%s, errorDetail:%s", e.errorCode, e.errorMessage, e.errorDetail));
        StatisticsUtil.onEvent(activity, "login", hashMap);
        Analytics.getInstance().writeLog("loginbyqq", "qq_listener- onError errorCode:" + e.errorCode + ", errorMessage:" + e.errorMessage + ", errorDetail:" + e.errorDetail);
        Analytics.getInstance().flush();
        Toast.makeText(activity.getApplicationContext(), String.format("QQ授权登录失败, 错误码：%d, 错误信息：%s, 错误详情：%s", e.errorCode, e.errorMessage, e.errorDetail), Toast.LENGTH_SHORT).show();
        Log.e("LoginActivity", "onError code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
    }
}
