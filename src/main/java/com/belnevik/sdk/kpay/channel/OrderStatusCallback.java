/*
 * Handles the answer to an order status query for one order id. On code 200 it posts the status
 * and a description, with the extra text appended when present. Otherwise it posts an order-status
 * error with the server's code, -10001 for bad JSON, or -10000 for a network failure.
 */
package com.belnevik.sdk.kpay.channel;

import android.text.TextUtils;

import com.belnevik.sdk.kpay.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderStatusCallback implements ResponseCallback {
    final String orderId;

    OrderStatusCallback(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Object responseBody) {
        try {
            JSONObject response = new JSONObject(responseBody.toString());
            int ret = response.getInt("code");
            switch (ret) {
                case 200:
                    JSONObject data = response.getJSONObject("data");
                    int status = data.getInt("status");
                    String desc = data.getString("desc");
                    // getString throws when extra is absent, so a 200 answer without it is
                    // reported as error -10001.
                    String extra = data.getString("extra");
                    if (!TextUtils.isEmpty(extra)) {
                        // Example: desc "paid" and extra "ref42" give "paid Extra:ref42". An empty
                        // extra leaves desc as it is.
                        desc += " Extra:" + extra;
                    }
                    PayService.notifyOrderStatus(this.orderId, status, desc);
                    break;
                default:
                    PayService.notifyOrderStatusError(this.orderId,
                            ret, response.getString("message"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PayService.notifyOrderStatusError(this.orderId,
                    -10001,
                    "Json Parse Error.");
        }
    }

    @Override
    public void onFailure(Object errorBody) {
        PayService.notifyOrderStatusError(this.orderId,
                -10000,
                "KPaySDK网络请求失败");
    }
}
