/*
 * Payment channel that turns a successful order response into a QRCodeOrder and opens
 * QRCodeScanActivity with that order and the server's retry interval. A 200 code reads every field
 * from data, and other codes go to notifyError with the server's message.
 */
package com.belnevik.sdk.kpay.b;

import android.app.Activity;
import android.content.Intent;

import com.belnevik.sdk.kpay.activity.QRCodeScanActivity;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.order.QRCodeOrder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodePayChannel extends PayChannel2 {

    @Override
    public void handleResponse(String responseContent, Activity activity, PayParam payParam) {
        try {
            JSONObject jo = new JSONObject(responseContent);
            int code = jo.getInt("code");
            switch (code) {
                case 200:
                    QRCodeOrder order = new QRCodeOrder(payParam.getOrderId());
                    // Every field is required: a missing or mistyped key throws JSONException
                    // before startActivity, so no screen opens and the caller sees -10001.
                    JSONObject jsonObject = jo.getJSONObject("data");
                    order.setPayUrl(jsonObject.getString("payUrl"));
                    order.setQrcodeUrl(jsonObject.getString("qrcodeUrl"));
                    order.setAmount(jsonObject.getDouble("amount"));
                    order.setChannelId(jsonObject.getInt("channelId"));
                    order.setChannelName(jsonObject.getString("channelName"));
                    // orderTime is read as epoch milliseconds, which is what java.util.Date(long)
                    // expects.
                    order.setOrderTime(new Date(jsonObject.getLong("orderTime")));
                    Intent toQRCodeActiivty = new Intent(activity, QRCodeScanActivity.class);
                    toQRCodeActiivty.putExtra(QRCodeScanActivity.orderExtraKey, order);
                    // retryMs travels as a separate extra, not inside the order object.
                    toQRCodeActiivty.putExtra(QRCodeScanActivity.retryMsExtraKey, jsonObject.getLong("retryMs"));

                    activity.startActivity(toQRCodeActiivty);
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
