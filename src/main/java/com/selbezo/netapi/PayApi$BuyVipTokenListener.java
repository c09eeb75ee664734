package com.selbezo.netapi;

import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Token listener for buyVip: with the token it spends hebi on the VIP product, like buyResource
 * does for a resource. Token errors go to the caller's listener.
 */
final class PayApi$BuyVipTokenListener implements PayApi$PayApiListener<PayApi$GenTokenResult> {
    final Map<String, String> cookies;
    final long objectId;
    final int objectType;
    final int payType;
    final long ticketId;
    final PayApi$PayApiListener listener;

    PayApi$BuyVipTokenListener(Map<String, String> cookies, long objectId, int objectType, int payType, long ticketId, PayApi$PayApiListener listener) {
        this.cookies = cookies;
        this.objectId = objectId;
        this.objectType = objectType;
        this.payType = payType;
        this.ticketId = ticketId;
        this.listener = listener;
    }

    @Override
    public boolean isCanceled() {
        return (this.listener != null) && (this.listener.isCanceled());
    }

    @Override
    public void onError(int errorCode, String errorMsg, Object... params) {
        if (this.listener != null) {
            this.listener.onError(errorCode, errorMsg, new Object[]{this.cookies, Long.valueOf(this.objectId), Integer.valueOf(this.objectType)});
        }
    }

    @Override
    public void onSuccess(PayApi$GenTokenResult result, Object... params) {
        final Map<String, String> cookiesWithToken = new HashMap<String, String>(cookies);
        cookiesWithToken.put("selbezoToken", result.selbezoToken);
        new AsyncTask<Void, Void, ApiResponse<PayApi$BuyVipResult>>() {
            @Override
            protected ApiResponse<PayApi$BuyVipResult> doInBackground(Void... args) {
                try {
                    Map postParams = new HashMap();
                    postParams.put("objectId", String.valueOf(objectId));
                    postParams.put("objectType", String.valueOf(objectType));
                    postParams.put("payType", String.valueOf(payType));
                    if (ticketId > 0L) {
                        postParams.put("ticketId", String.valueOf(ticketId));
                    }
                    return (ApiResponse) HttpEngine.getInstance().postJsonBody("/pay/consume/consumeRes.html", postParams,
                            new TypeToken<ApiResponse<PayApi$BuyVipResult>>() {}.getType(), cookiesWithToken);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ApiResponse<PayApi$BuyVipResult> response) {
                if ((listener == null) || (!listener.isCanceled())) {
                    Object[] extra = new Object[]{cookiesWithToken, Long.valueOf(objectId), Integer.valueOf(objectType)};
                    if ((response != null) && (response.getCode() == 200)) {
                        if (listener != null) {
                            listener.onSuccess(response.getResult(), extra);
                        }
                    } else if (listener != null) {
                        listener.onError(response == null ? 0 : response.getCode(),
                                response == null ? "出现错误！" : response.getMsg(), extra);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
