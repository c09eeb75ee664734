package com.selbezo.netapi;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a business order id for a donation paid through payChannel.
 */
final class PayApi$DonateOrderTask extends AsyncTask<Void, Void, ApiResponse<PayApi$GetOrderIdResult>> {
    final Map cookies;
    final PayApi$DonateProduct product;
    final int payChannel;
    final PayApi$PayApiListener listener;

    PayApi$DonateOrderTask(Map cookies, PayApi$DonateProduct product, int payChannel, PayApi$PayApiListener listener) {
        this.cookies = cookies;
        this.product = product;
        this.payChannel = payChannel;
        this.listener = listener;
    }

    @Override
    protected ApiResponse<PayApi$GetOrderIdResult> doInBackground(Void... params) {
        try {
            Map postParams = new HashMap();
            postParams.put("channelId", String.valueOf(payChannel));
            postParams.put("payMoney", String.valueOf(product.payMoney));
            postParams.put("toUserId", String.valueOf(product.toUserId));
            postParams.put("targetId", String.valueOf(product.targetId));
            postParams.put("source", String.valueOf(product.source));
            if (product.labels != null) {
                postParams.put("tagIds", TextUtils.join(",", product.labels));
            }
            return (ApiResponse) HttpEngine.getInstance().postJsonBody("/tip/order/genOrderId.html", postParams,
                    new TypeToken<ApiResponse<PayApi$GetOrderIdResult>>() {}.getType(), this.cookies);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$GetOrderIdResult> response) {
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (this.listener != null) {
                    this.listener.onSuccess(response.getResult(), new Object[]{this.cookies, this.product, Integer.valueOf(this.payChannel)});
                }
            } else if (this.listener != null) {
                this.listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(),
                        new Object[]{this.cookies, this.product, Integer.valueOf(this.payChannel)});
            }
        }
    }
}
