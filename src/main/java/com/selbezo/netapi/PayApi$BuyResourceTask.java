/*
 * Posts the purchase of one object using cookies that already carry the selbezoToken, which
 * PayApi.buyResourceWithToken builds after genToken succeeds. On success, and on code 300, it
 * updates the shared paid cache and notifies observers before the caller's listener runs. Both
 * listener callbacks receive params {cookies, objectId, objectType}.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

final class PayApi$BuyResourceTask extends AsyncTask<Void, Void, ApiResponse<PayApi$BuyResourceResult>> {
    final PayApi$PayApiListener listener;
    final long objectId;
    final int objectType;
    final int payType;
    final long ticketId;
    final long userId;
    final Map cookiesWithToken;

    PayApi$BuyResourceTask(long objectId, int objectType, int payType, long ticketId, Map map, PayApi$PayApiListener payApiListener, long userId) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.payType = payType;
        this.ticketId = ticketId;
        this.cookiesWithToken = map;
        this.listener = payApiListener;
        this.userId = userId;
    }

    @Override
    protected ApiResponse<PayApi$BuyResourceResult> doInBackground(Void... params) {
        try {
            Map postParams = new HashMap();
            postParams.put("objectId", String.valueOf(objectId));
            postParams.put("objectType", String.valueOf(objectType));
            // payType and ticketId are posted only when positive. The short buyResource overload
            // passes 0 and 0L, so it sends just objectId and objectType.
            if (payType > 0) {
                postParams.put("payType", String.valueOf(payType));
            }
            if (ticketId > 0L) {
                postParams.put("ticketId", String.valueOf(ticketId));
            }
            return (ApiResponse) HttpEngine.getInstance().postJsonBody("/pay/consume/consumeRes.html", postParams,
                    new PayApi$BuyResourceTask$ResultType().getType(), this.cookiesWithToken);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$BuyResourceResult> response) {
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (this.listener != null) {
                    // Because the object is marked paid first, a queryPayStatus call made from
                    // inside the callbacks already returns 2. The exception is when userId differs
                    // from the user PayApi last queried for; markPaid then changes nothing.
                    PayApi.markPaid(this.userId, this.objectId, this.objectType);
                    // Observers receive the object and the ticket used as a ResourcePaidResult,
                    // ahead of the listener's own onSuccess.
                    PayApi$ResourcePaidResult paid = new PayApi$ResourcePaidResult();
                    paid.objectId = this.objectId;
                    paid.objectType = this.objectType;
                    paid.ticketEntityId = this.ticketId;
                    PayApi.notifySuccess(PayApi$PayApiWhich.ePayApiResourcePaid, paid);
                    this.listener.onSuccess(response.getResult(), new Object[]{this.cookiesWithToken, Long.valueOf(this.objectId), Integer.valueOf(this.objectType)});
                }
            } else if (this.listener != null) {
                // A null response, left by an exception in doInBackground, maps to code 0.
                int code = response == null ? 0 : response.getCode();
                // 300: the resource has already been bought
                if (code == 300) {
                    // The object is cached as paid and observers get a null result, yet the
                    // listener still receives onError with code 300.
                    PayApi.markPaid(this.userId, this.objectId, this.objectType);
                    PayApi.notifySuccess(PayApi$PayApiWhich.ePayApiResourcePaid, null);
                }
                this.listener.onError(code, response == null ? "出现错误！" : response.getMsg(),
                        new Object[]{this.cookiesWithToken, Long.valueOf(this.objectId), Integer.valueOf(this.objectType)});
            }
        }
    }
}
