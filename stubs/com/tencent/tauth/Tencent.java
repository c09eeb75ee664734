// Stand-in for the Tencent QQ open SDK (no registry serves it): there is no QQ app and no network, so
// login signs in one local QQ account of this device and a share is taken at once; answers come on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
    /** The local account that login signs in. */
    public static final String LOCAL_OPEN_ID = "local-qq-openid";
    public static final String LOCAL_ACCESS_TOKEN = "local-qq-token";

    /** Every share handed over, in order, with "target" set to "qq" or "qzone". */
    public static final List<Bundle> shares = Collections.synchronizedList(new ArrayList<Bundle>());

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** No QQ screen is ever started, so no activity result belongs to this SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && System.currentTimeMillis() < token.getExpireTime();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", LOCAL_OPEN_ID);
            response.put("access_token", LOCAL_ACCESS_TOKEN);
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setAccessToken(LOCAL_ACCESS_TOKEN, "7776000");
        setOpenId(LOCAL_OPEN_ID);
        post(listener, response);
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        Bundle shared = new Bundle(params);
        shared.putString("target", target);
        shares.add(shared);
        post(listener, new JSONObject());
    }

    static void post(final IUiListener listener, final Object response) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
