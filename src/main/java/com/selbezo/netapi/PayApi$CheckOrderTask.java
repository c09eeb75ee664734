/*
 * Asks the server for the state of one business order. If the order is done and names an object,
 * that object is marked paid in the shared cache and observers are told before the listener hears
 * of it. Both callbacks get params {cookies, businessOrderId}.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

final class PayApi$CheckOrderTask extends AsyncTask<Void, Void, ApiResponse<PayApi$CheckOrderResult>> {
    final PayApi$PayApiListener listener;
    final long userId;
    final Map cookies;
    final String businessOrderId;

    /**
     * Arguments arrive as (orderId, cookies, listener, userId), which is not the order of
     * PayApi.checkOrder's parameters.
     */
    PayApi$CheckOrderTask(String str, Map map, PayApi$PayApiListener payApiListener, long l) {
        this.businessOrderId = str;
        this.cookies = map;
        this.listener = payApiListener;
        this.userId = l;
    }

    @Override
    protected ApiResponse<PayApi$CheckOrderResult> doInBackground(Void... params) {
        try {
            Map postParams = new HashMap();
            postParams.put("businessOrderId", this.businessOrderId);
            return (ApiResponse) HttpEngine.getInstance().postJsonBody("/pay/order/orderResult.html", postParams,
                    new PayApi$CheckOrderTask$ResultType().getType(), this.cookies);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$CheckOrderResult> response) {
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (this.listener != null) {
                    // isDone already requires a non-null item. The positive objectType test means
                    // an order with objectType 0 or below reaches the listener without touching
                    // the paid cache.
                    if ((response.getResult().isDone()) && (response.getResult().item != null) && (response.getResult().item.objectType > 0)) {
                        PayApi.markPaid(this.userId, response.getResult().item.objectId, response.getResult().item.objectType);
                        // Observers get a null result here, the same signal PayApi$BuyResourceTask
                        // sends for code 300.
                        PayApi.notifySuccess(PayApi$PayApiWhich.ePayApiResourcePaid, null);
                    }
                    this.listener.onSuccess(response.getResult(), new Object[]{this.cookies, this.businessOrderId});
                }
            } else if (this.listener != null) {
                this.listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(),
                        new Object[]{this.cookies, this.businessOrderId});
            }
        }
    }
}
