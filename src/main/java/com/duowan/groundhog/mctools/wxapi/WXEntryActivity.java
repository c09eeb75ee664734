/*
 * Receives WeChat SDK callbacks through wxApi.handleIntent and drives the login chain. A
 * successful auth response leads to requestAccessToken. WxAuthCallback then calls
 * fetchWeixinUserInfo, WxUserInfoCallback calls loginWithWeixin, and LoginCallback finishes the
 * work. The token, id, nickname and avatar fields are filled along the way for later steps.
 * Incoming requests, failed responses and successful non-auth responses just finish, and every
 * finish broadcasts login_wx_action.
 */
package com.duowan.groundhog.mctools.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.message.PushAgent;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    String accessToken;
    String headImgUrl;
    String nickname;
    String openId;
    String unionId;

    protected void loginWithWeixin(int loginType) {
        MyApplication application = (MyApplication) getApplication();
        String imei = ((TelephonyManager) application.getSystemService("phone")).getDeviceId();
        String mac = AppHelper.getMacAddress(application);
        new Build();
        String model = Build.MODEL;
        // request parameters as alternating key/value pairs
        Object[] params = {"weixinId", openId, "accessToken", accessToken, "weixin", nickname, "imei", imei,
                "mac", mac, "deviceInfo", model, "deviceType", "1"};
        ApiHolder.getApi().loginWithThirdParty(loginType, new LoginCallback(this), params);
    }

    public void requestAccessToken(String authorizationCode) {
        ApiHolder.getApi().getWeixinAccessToken(authorizationCode, new WxAuthCallback(this));
    }

    public void fetchWeixinUserInfo(String openid, String accessToken) {
        ApiHolder.getApi().getWeixinUserInfo(openid, accessToken, new WxUserInfoCallback(this));
    }

    @Override
    public void finish() {
        sendBroadcast(new Intent("login_wx_action"));
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().wxApi.handleIntent(getIntent(), this);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the latest WeChat callback.
        setIntent(intent);
        MyApplication.getInstance().wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                finish();
                return;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only errCode 0 with a SendAuth response continues; cancellations, errors and other
        // response types fall through to finish.
        switch (resp.errCode) {
            case 0:
                if (resp instanceof SendAuth.Resp) {
                    requestAccessToken(((SendAuth.Resp) resp).code);
                    return;
                }
                break;
        }
        finish();
    }
}
