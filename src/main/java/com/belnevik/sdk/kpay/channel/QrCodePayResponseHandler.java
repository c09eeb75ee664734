/*
 * Turns the JSON reply to a QR-code charge request into a QrCodePayOrder and opens
 * QRCodeScanActivity to show it. A code of 200 fills the order from the data object and starts the
 * activity, passing the order and the retry interval as extras. Any other code is reported through
 * notifyError from PayService, using the order id from the request parameters and the reply's
 * message. A reply that cannot be parsed is reported the same way.
 */
package com.belnevik.sdk.kpay.channel;

import android.app.Activity;
import android.content.Intent;

import com.belnevik.sdk.kpay.activity.QRCodeScanActivity;
import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.order.QrCodePayOrder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodePayResponseHandler extends PayService {
    public QrCodePayResponseHandler() {
    }

    @Override
    public void handleChargeResponse(String response, Activity activity, PayParam param) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            switch(code) {
                case 200:
                    QrCodePayOrder order = new QrCodePayOrder(param.getOrderId());
                    JSONObject data = json.getJSONObject("data");
                    order.setPayUrl(data.getString("payUrl"));
                    order.setQrcodeUrl(data.getString("qrcodeUrl"));
                    order.setAmount(data.getDouble("amount"));
                    order.setChannelId(data.getInt("channelId"));
                    order.setChannelName(data.getString("channelName"));
                    // orderTime is read as milliseconds since the epoch, which is what Date(long)
                    // expects.
                    order.setOrderTime(new Date(data.getLong("orderTime")));
                    Intent intent = new Intent(activity, QRCodeScanActivity.class);
                    intent.putExtra(QRCodeScanActivity.EXTRA_ORDER, order);
                    intent.putExtra(QRCodeScanActivity.EXTRA_RETRY_MS, data.getLong("retryMs"));
                    activity.startActivity(intent);
                    break;
                default:
                    this.notifyError(param.getOrderId(), code, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // -10001 is reported when the reply cannot be parsed or a field is missing, even
            // inside a 200 reply; in that case no activity is started.
            this.notifyError(param.getOrderId(), -10001, "Json Parse Error.");
        }

    }
}
