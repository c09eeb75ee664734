/*
 * Alipay channel. After the server answers a charge request with code 200, it reads the pay URL
 * from the response and runs an AliPayTask on a new thread. Any other code, or JSON that cannot be
 * parsed, is reported through notifyError. parseResult turns the raw Alipay result string into an
 * AliPayResult for that task.
 */
package com.belnevik.sdk.kpay.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.entity.order.PayOrder;
import com.belnevik.sdk.kpay.query.SubstringExtractor;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayChannel extends PayService {
    /**
     * Returns null for a null or empty input. Braces are stripped first, so
     * "resultStatus={9000};memo={};result={x}" yields resultStatus "9000" and memo "". The result
     * field is read with a null end marker because it is the last field.
     */
    public static AliPayResult parseResult(String result) {
        AliPayResult payResult = null;

        if (!TextUtils.isEmpty(result)) {
            payResult = new AliPayResult();
            result = result.replace("{", "");
            result = result.replace("}", "");
            payResult.resultStatus = SubstringExtractor.substringBetween(result, "resultStatus=", ";");
            payResult.memo = SubstringExtractor.substringBetween(result, "memo=", ";");
            payResult.result = SubstringExtractor.substringBetween(result, "result=", null);
            // Double quotes in the result field are escaped with a backslash.
            payResult.result = payResult.result.replace("\"", "\\\"");
        }

        return payResult;
    }

    @Override
    public void handleChargeResponse(String responseBody, Activity activity, PayParam param) {
        try {
            JSONObject response = new JSONObject(responseBody);
            int ret = response.getInt("code");
            switch (ret) {
                // Only code 200 carries a data object with payUrl. A missing field throws
                // JSONException and is reported as -10001.
                case 200:
                    JSONObject data = response.getJSONObject("data");
                    final PayOrder order = new PayOrder(param.getOrderId());
                    order.setPayUrl(data.getString("payUrl"));
                    startAliPayTask(order, activity);
                    break;
                // The server's own code and message are passed to the listener unchanged.
                default:
                    notifyError(param.getOrderId(),
                            ret,
                            response.getString("message"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError(param.getOrderId(), -10001, "Json Parse Error.");
        }
    }

    /**
     * Runs on a new thread so that the Alipay call does not block the thread that delivered the
     * charge response.
     */
    private void startAliPayTask(PayOrder order, Activity activity) {
        new Thread(new AliPayTask(this, activity, order)).start();
    }

}
