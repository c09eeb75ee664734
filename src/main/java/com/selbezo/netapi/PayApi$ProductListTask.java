/*
 * Downloads the list of purchasable packages by GET on a worker thread and reports it on the main
 * thread, with params {cookies} in both callbacks. An exception gives onError with code 0 and a
 * fixed fallback message.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

final class PayApi$ProductListTask extends AsyncTask<Void, Void, ApiResponse<PayApi$GetProductListResult>> {
    final PayApi$PayApiListener listener;
    final Map cookies;

    PayApi$ProductListTask(Map map, PayApi$PayApiListener payApiListener) {
        this.cookies = map;
        this.listener = payApiListener;
    }

    @Override
    protected ApiResponse<PayApi$GetProductListResult> doInBackground(Void... params) {
        try {
            return (ApiResponse) HttpEngine.getInstance().getJson("/pay/list/getPayPkgs.html", null, new PayApi$ProductListTask$ResultType().getType(), this.cookies);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$GetProductListResult> response) {
        // Only code 200 counts as success. Any other code goes to onError with the server's
        // message.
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
