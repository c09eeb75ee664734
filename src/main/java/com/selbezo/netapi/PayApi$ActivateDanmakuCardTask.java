package com.selbezo.netapi;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses one danmaku card. On success observers hear ePayApiResourcePaid with the card's id, so card
 * lists can mark it used.
 */
final class PayApi$ActivateDanmakuCardTask extends AsyncTask<Void, Void, ApiResponse<PayApi$ResourcePaidResult>> {
    final Map cookies;
    final long ticketEntityId;
    final PayApi$PayApiListener listener;

    PayApi$ActivateDanmakuCardTask(Map cookies, long ticketEntityId, PayApi$PayApiListener listener) {
        this.cookies = cookies;
        this.ticketEntityId = ticketEntityId;
        this.listener = listener;
    }

    @Override
    protected ApiResponse<PayApi$ResourcePaidResult> doInBackground(Void... params) {
        try {
            Map postParams = new HashMap();
            postParams.put("ticketEntityId", String.valueOf(ticketEntityId));
            return (ApiResponse) HttpEngine.getInstance().postJsonBody("/pay/ticket/useTicket.html", postParams,
                    new TypeToken<ApiResponse<PayApi$ResourcePaidResult>>() {}.getType(), this.cookies);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$ResourcePaidResult> response) {
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                PayApi$ResourcePaidResult result = response.getResult() != null ? response.getResult() : new PayApi$ResourcePaidResult();
                result.ticketEntityId = this.ticketEntityId;
                PayApi.notifySuccess(PayApi$PayApiWhich.ePayApiResourcePaid, result);
                if (this.listener != null) {
                    this.listener.onSuccess(result, new Object[]{this.cookies, Long.valueOf(this.ticketEntityId)});
                }
            } else if (this.listener != null) {
                this.listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(),
                        new Object[]{this.cookies, Long.valueOf(this.ticketEntityId)});
            }
        }
    }
}
