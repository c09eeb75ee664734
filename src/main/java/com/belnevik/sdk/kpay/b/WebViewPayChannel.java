/*
 * Payment channel that, on a 200 response, wraps the payUrl from data in a WebViewOrder and starts
 * PayWebViewActivity with the order id, the URL and the retry interval. Other codes go to
 * notifyError with the server's message, and any JSON failure becomes -10001.
 */
package com.belnevik.sdk.kpay.b;

import android.app.Activity;
import android.content.Intent;

import com.belnevik.sdk.kpay.activity.PayWebViewActivity;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.order.WebViewOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPayChannel extends PayChannel2 {

    @Override
    public void handleResponse(String responseContent, Activity activity, PayParam payParam) {
        try {
            JSONObject jo = new JSONObject(responseContent);
            int code = jo.getInt("code");
            switch (code) {
                case 200:
                    WebViewOrder order = new WebViewOrder(payParam.getOrderId());

                    JSONObject jsonObject = jo.getJSONObject("data");
                    order.setUrl(jsonObject.getString("payUrl"));

                    Intent toWebActivity = new Intent(activity, PayWebViewActivity.class);
                    // Extras travel under the literal keys orderId, URL and retryMs; the order
                    // object itself is not passed.
                    toWebActivity.putExtra("orderId", order.getOrderId());
                    toWebActivity.putExtra("URL", order.getUrl());
                    // A missing retryMs throws after the order is built, so the activity is never
                    // started.
                    toWebActivity.putExtra("retryMs", jsonObject.getLong("retryMs"));
                    activity.startActivity(toWebActivity);
                    break;
                default:
                    notifyError(payParam.getOrderId(), code, jo.getString("message"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError(payParam.getOrderId(), -10001, "Json Parse Error.");
        }
    }


}
