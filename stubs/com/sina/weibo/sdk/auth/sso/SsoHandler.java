// Stand-in for the Sina Weibo SDK (no registry serves it): there is no Weibo app and no network, so a sign-in
// signs in one local Weibo account of this device; the answer comes on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    public static final String LOCAL_UID = "1000001";
    public static final String LOCAL_TOKEN = "local-weibo-token";
    public static final String LOCAL_USER_NAME = "微博用户";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        authorizeClientSso(listener);
    }

    public void authorizeClientSso(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", LOCAL_UID);
        values.putString("access_token", LOCAL_TOKEN);
        values.putString("expires_in", "157679999");
        values.putString("userName", LOCAL_USER_NAME);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** No Weibo screen is ever started, so no activity result belongs to this SDK. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
