/*
 * Card payment service. Its charge request adds the card number, password and card amount to the
 * common fields. A code 200 answer only reports the order as pending, while any other code or a
 * parse failure reports an error.
 */
package com.belnevik.sdk.kpay.channel;

import android.app.Activity;

import java.util.Locale;

import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.net.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPayService extends PayService {
    @Override
    protected RequestParams buildParams(PayParam param) {
        RequestParams params = super.buildParams(param);
        params.put("cardNum", param.getCardChannelParam().getCardNum());
        params.put("cardPass", param.getCardChannelParam().getCardPass());
        // Locale.US keeps a period as the decimal separator on any device locale, so an amount of
        // 50 is always sent as "50.00".
        params.put("cardAmount", String.format(Locale.US, "%.2f", Double.valueOf(param.getCardChannelParam().getCardAmount())));
        return params;
    }

    @Override
    public void handleChargeResponse(String responseBody, Activity activity, PayParam param) {
        try {
            JSONObject response = new JSONObject(responseBody);
            int ret = response.getInt("code");
            switch (ret) {
                // Code 200 only leads to onPending. The charge response reports no final paid
                // state here.
                case 200:
                    notifyPending(param.getOrderId());
                    break;
                default:
                    notifyError(param.getOrderId(),
                            ret,
                            response.getString("message"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError(param.getOrderId(),
                    -10001,
                    "Json Parse Error.");
        }
    }
}
