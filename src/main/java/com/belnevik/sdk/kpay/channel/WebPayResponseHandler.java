/*
 * Turns the JSON reply to a web charge request into a WebPayOrder and opens PayWebViewActivity on
 * its payment URL. A code of 200 starts the activity with the order id, URL and retry interval as
 * extras under the keys orderId, URL and retryMs, so the receiving activity needs these exact
 * keys. Other codes and parse failures go to notifyError from PayService.
 */
package com.belnevik.sdk.kpay.channel;

import android.app.Activity;
import android.content.Intent;

import com.belnevik.sdk.kpay.activity.PayWebViewActivity;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.order.WebPayOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPayResponseHandler extends PayService {
    public WebPayResponseHandler() {
    }

    @Override
    public void handleChargeResponse(String response, Activity activity, PayParam param) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            switch(code) {
                case 200:
                    WebPayOrder order = new WebPayOrder(param.getOrderId());
                    JSONObject data = json.getJSONObject("data");
                    order.setPayUrl(data.getString("payUrl"));
                    Intent intent = new Intent(activity, PayWebViewActivity.class);
                    intent.putExtra("orderId", order.getOrderId());
                    intent.putExtra("URL", order.getPayUrl());
                    intent.putExtra("retryMs", data.getLong("retryMs"));
                    activity.startActivity(intent);
                    break;
                default:
                    this.notifyError(param.getOrderId(), code, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // -10001 means the reply could not be parsed or lacked a required field.
            this.notifyError(param.getOrderId(), -10001, "Json Parse Error.");
        }

    }
}
