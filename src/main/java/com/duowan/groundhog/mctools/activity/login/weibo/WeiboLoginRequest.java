package com.duowan.groundhog.mctools.activity.login.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Reads the signed-in user's profile (users/show) from the Weibo open API.
 */
public class WeiboLoginRequest extends AbstractWeiboRequest {
    private static final String USERS_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public WeiboLoginRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void requestUserInfo(long userId, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(uid);
        params.put("uid", userId);
        sendRequest(USERS_SHOW_URL, params, "GET", listener);
    }
}
