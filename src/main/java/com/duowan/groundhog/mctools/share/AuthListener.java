/*
 * Receives the Weibo SDK's authorization callbacks for SharePlatform.SosSina and keeps the parsed
 * access token in a private field.
 */
package com.duowan.groundhog.mctools.share;

import android.os.Bundle;

import com.selbezo.util.AppLog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class AuthListener implements WeiboAuthListener {
    private final String logTag = "AuthListener";
    private Oauth2AccessToken accessToken;
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
        // Reads the token from the result bundle; the parsed object is still checked for a valid
        // session.
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        // An invalid session only logs the bundle's "code" value.
        if (!accessToken.isSessionValid()) {
            String code = values.getString("code");
            AppLog.info(logTag, "AuthListener code=" + code);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }
}
