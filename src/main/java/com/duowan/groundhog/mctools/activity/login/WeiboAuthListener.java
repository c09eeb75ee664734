/*
 * Handles Weibo authorization. For a valid token, the uid, token and user name are stored on the
 * activity and the application, loading is shown, and a user info request is sent with
 * activity.weiboListener. An invalid session or an SDK exception only shows a toast, and
 * cancelling does nothing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.activity.login.weibo.WeiboLoginRequest;
import com.duowan.groundhog.mctools.share.WeiboAuthCallback;
import com.selbezo.util.ToastUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthListener extends WeiboAuthCallback {
    final LoginActivity activity;

    WeiboAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        // When isSessionValid() is false, the bundle's "code" value, if present, is added to the failure toast.
        if (accessToken.isSessionValid()) {
            // The uid is parsed as a long; a non-numeric uid throws here, since nothing catches
            // the exception.
            long wbId = Long.parseLong(accessToken.getUid());
            activity.thirdPartyId = String.valueOf(wbId);
            String token = accessToken.getToken();
            String userName = values.getString("userName");
            // The user name goes into thirdPartyToken, which is later passed as the "username"
            // extra when the profile needs finishing. A later non-blank screen name may replace
            // it.
            activity.thirdPartyToken = userName;
            MyApplication.getInstance().setWbId(wbId);
            MyApplication.getInstance().setToken(token);
            MyApplication.getInstance().setWbNickname(userName);

            activity.showLoading();
            WeiboLoginRequest weboApi = new WeiboLoginRequest(activity, "WEIBO_APP_KEY_PLACEHOLDER", accessToken);
            weboApi.requestUserInfo(wbId, activity.weiboListener);

        } else {
            String code = values.getString("code");
            String message = "微博登录失败";
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            ToastUtil.showShortDirect(activity.getApplicationContext(), message);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ToastUtil.showShortDirect(activity.getApplicationContext(), e.getMessage());
    }

}
