// Stand-in for the WeChat open SDK (no registry serves it): there is no WeChat app and no network. A request
// is answered as WeChat would answer it, by starting the app's wxapi.WXEntryActivity with the answer in the
// intent: a sign-in gets a local authorization code, a share is taken.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    /** The code a sign-in request gets back. */
    public static final String LOCAL_AUTH_CODE = "local-wx-code";

    /** Every request sent, in order. */
    public static final List<BaseReq> requests = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return createWXAPI(context, appId);
    }

    static class LocalWXAPI implements IWXAPI {
        private final Context context;

        LocalWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            requests.add(req);
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = LOCAL_AUTH_CODE;
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type");
            if (type == SendAuth.TYPE) {
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            }
            if (type == SendMessageToWX.TYPE) {
                handler.onResp(new SendMessageToWX.Resp(extras));
                return true;
            }
            return false;
        }
    }
}
