/*
 * Fetches the balance by GET on a worker thread and delivers it to the listener on the main
 * thread, passing params {cookies} to either callback. Any exception in the background step
 * becomes a null response, which onPostExecute reports as onError with code 0 and a fixed fallback
 * message.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

final class PayApi$BalanceTask extends AsyncTask<Void, Void, ApiResponse<PayApi$GetBalanceResult>> {
    final PayApi$PayApiListener listener;
    final Map cookies;

    PayApi$BalanceTask(Map map, PayApi$PayApiListener payApiListener) {
        this.cookies = map;
        this.listener = payApiListener;
    }

    @Override
    protected ApiResponse<PayApi$GetBalanceResult> doInBackground(Void... params) {
        try {
            return (ApiResponse) HttpEngine.getInstance().getJson("/pay/user/getMyBalance.html", null, new PayApi$BalanceTask$ResultType().getType(), this.cookies);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$GetBalanceResult> response) {
        // Cancellation is checked only here, after the request has finished. A canceled listener
        // gets no callback, and with a null listener the task runs without reporting anything.
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (this.listener != null) {
                    this.listener.onSuccess(response.getResult(), new Object[]{this.cookies});
                }
            } else if (this.listener != null) {
                this.listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(), new Object[]{this.cookies});
            }
        }
    }
}
