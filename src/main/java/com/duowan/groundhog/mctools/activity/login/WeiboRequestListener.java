/*
 * Receives the Weibo user info reply, keeps its non-blank avatar URL and screen name on the
 * activity, and sends message 14 so LoginHandler starts the Weibo server login.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.text.TextUtils;

import com.duowan.groundhog.mctools.activity.login.weibo.WeiboLoginResponse;
import com.selbezo.util.StringUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestListener implements RequestListener {
    final LoginActivity activity;

    WeiboRequestListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeiboException(WeiboException exception) {

        activity.hideLoading();
        // A failed request still starts the login, using whatever third-party values were stored
        // before.
        activity.handler.sendEmptyMessage(14);

    }

    @Override
    public void onComplete(String response) {

        // An empty reply hides loading and stops without starting any login.
        if (TextUtils.isEmpty(response)) {
            activity.hideLoading();
            return;
        }
        WeiboLoginResponse weiObj = WeiboLoginResponse.parse(response);
        if (weiObj != null) {
            if (!StringUtil.isBlank(weiObj.avatarUrl))
                activity.thirdPartySecret = weiObj.avatarUrl;
            if (!StringUtil.isBlank(weiObj.screenName))
                activity.thirdPartyToken = weiObj.screenName;
        }
        // Loading is not hidden on this path.
        activity.handler.sendEmptyMessage(14);
    }

}
