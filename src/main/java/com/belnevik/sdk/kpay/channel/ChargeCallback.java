/*
 * Bridges the HTTP response of a charge request back to the PayService that sent it. It keeps the
 * activity and PayParam so the service can continue the payment or report errors under the right
 * order id.
 */
package com.belnevik.sdk.kpay.channel;

import android.app.Activity;

import com.belnevik.sdk.kpay.entity.PayParam;
import com.belnevik.sdk.kpay.net.ResponseCallback;

class ChargeCallback implements ResponseCallback {

    final PayService payService;

    final Activity activity;

    final PayParam param;

    ChargeCallback(PayService payService, Activity activity, PayParam param) {
        this.payService = payService;
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void onSuccess(Object response) {
        // A null body becomes "". In AliPayChannel and CardPayService, new JSONObject("") throws
        // JSONException, so the result is error -10001.
        payService.handleChargeResponse(response == null ? "" : response.toString(), activity, param);
    }

    @Override
    public void onFailure(Object error) {
        // Any transport failure is reported as -10000, and the error body is not inspected.
        payService.notifyError(param.getOrderId(), -10000, "KPaySDK网络请求失败");
    }
}
