/*
 * Payment channel that checks the configured QQ app id before delegating to PayChannel2.pay, then
 * turns the server's order response into a request object and hands it to the QQ API object. pay()
 * runs its checks up front and returns through notifyError on the first failure, so super.pay is
 * reached only when all pass. handleResponse repeats the app id and QQ checks on the response
 * path, fills the request from the nested payment JSON, and reports JSON problems as -10001.
 */
package com.belnevik.sdk.kpay.b;

import android.app.Activity;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.entity.PayParam;

import org.json.JSONException;
import org.json.JSONObject;

public class QqPayChannel extends PayChannel2 {

    @Override
    public void pay(Activity activity, PayParam payParam) {
        // The app id comes from KPaySDK.getParam, and a missing value ends the attempt with -10001
        // before any QQ object is created.
        String qqAppId = (String) KPaySDK.getParam("qqAppId");
        if (qqAppId == null) {
            notifyError(payParam.getOrderId(), -10001, "初始化sdk时候没有设置qq的appid");
            return;
        }
        // 验证QQ
        com.a.a.a.a.a_2 qqApi = com.a.a.a.a.c_2.a(activity.getApplicationContext(), qqAppId);
        // Each failed check reports -10004 with its own message, and the second check runs only
        // when the first passes.
        if (!qqApi.a()) {
            notifyError(payParam.getOrderId(), -10004, "QQ没有安装");
            return;
        }
        if (!qqApi.a("pay")) {
            notifyError(payParam.getOrderId(), -10004, "当前QQ版本不支持支付功能");
            return;
        }
        super.pay(activity, payParam);
    }

    @Override
    public void handleResponse(String responseContent, Activity activity, PayParam payParam) {
        try {
            JSONObject jo = new JSONObject(responseContent);
            int code = jo.getInt("code");
            switch (code) {
                case 200:
                    // payUrl is not an address here: it holds a JSON string that is parsed again,
                    // so a malformed inner document also lands in the JSONException branch as
                    // -10001.
                    String payUrl = jo.getJSONObject("data").getString("payUrl");
                    JSONObject josn1 = new JSONObject(payUrl);
                    com.a.a.a.b.b.a_2 payApi = new com.a.a.a.b.b.a_2();
                    String qqAppId = (String) KPaySDK.getParam("qqAppId");
                    if (qqAppId == null) {
                        notifyError(payParam.getOrderId(), code, "you've missed calling KPaySdk.setParam(Constant.PARAM_KEY_QQ_APPID, xxx)");
                        break;
                    }
                    payApi.a = qqAppId;
                    payApi.e = payParam.getOrderId();
                    payApi.f = "kpay-qqwallet";
                    payApi.i = josn1.getString("tokenId");
                    payApi.g = josn1.getString("pubAcc");
                    payApi.h = "";
                    payApi.j = josn1.getString("nonce");
                    payApi.k = josn1.getLong("timeStamp");
                    payApi.l = josn1.getString("bargainorId");
                    payApi.m = josn1.getString("sigType");
                    payApi.n = josn1.getString("sig");

                    com.a.a.a.a.a_2 qqApi = com.a.a.a.a.c_2.a(activity.getApplicationContext(), payApi.a);
                    if (!qqApi.a()) {
                        notifyError(payParam.getOrderId(), -10004, "QQ没有安装");
                        break;
                    }
                    if (!qqApi.a("pay")) {
                        notifyError(payParam.getOrderId(), -10004, "当前QQ版本不支持支付功能");
                        break;
                    }
                    // payApi.c() gates the hand-off: false reports -10001 and skips
                    // qqApi.a(payApi).
                    if (!payApi.c()) {
                        notifyError(payParam.getOrderId(), -10001, "非法参数");
                        break;
                    }
                    qqApi.a(payApi);
                    break;
                default:
                    // Any non-200 code is forwarded with the server's message; a response without
                    // message throws and is reported as a parse error instead.
                    notifyError(payParam.getOrderId(), code, jo.getString("message"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError(payParam.getOrderId(), -10001, "Json Parse Error.");
        }
    }
}
