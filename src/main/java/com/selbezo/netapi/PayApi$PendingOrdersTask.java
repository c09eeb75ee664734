/*
 * Loads one page of unfinished orders from the notFinishOrder list on a worker thread and passes
 * it to the listener on the main thread. The result type extends the charge history result, so the
 * same noMoreData test applies. queryType and pageIndex are copied onto the result and sent as
 * params {cookies, queryType, pageIndex} in both callbacks.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.util.Log;

import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

final class PayApi$PendingOrdersTask extends AsyncTask<Void, Void, ApiResponse<PayApi$GetPendingOrdersResult>> {
    final PayApi$PayApiListener listener;
    final int pageIndex;
    final Map cookies;
    final int queryType;

    PayApi$PendingOrdersTask(int queryType, int pageIndex, Map map, PayApi$PayApiListener payApiListener) {
        this.queryType = queryType;
        this.pageIndex = pageIndex;
        this.cookies = map;
        this.listener = payApiListener;
    }

    @Override
    protected ApiResponse<PayApi$GetPendingOrdersResult> doInBackground(Void... params) {
        try {
            // Example: queryType 0 and pageIndex 3 build /pay/list/notFinishOrder-0-3-20.html.
            ApiResponse<PayApi$GetPendingOrdersResult> response = (ApiResponse) HttpEngine.getInstance().getJson(String.format("/pay/list/notFinishOrder-%d-%d-%d.html", new Object[]{Integer.valueOf(this.queryType), Integer.valueOf(this.pageIndex), Integer.valueOf(20)}), null, new PayApi$PendingOrdersTask$ResultType().getType(), this.cookies);
            // This is skipped when no result was parsed, so a code 200 reply can reach onSuccess
            // with a null result.
            if ((response != null) && (response.getResult() != null)) {
                response.getResult().queryType = this.queryType;
                response.getResult().pageIndex = this.pageIndex;
            }
            Log.d("MyWallet", "PayApi getPendingOrders result:" + (response == null ? null : response.getResult()));
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(ApiResponse<PayApi$GetPendingOrdersResult> response) {
        // Cancellation is checked only here, after the request has already run.
        if ((this.listener == null) || (!this.listener.isCanceled())) {
            if ((response != null) && (response.getCode() == 200)) {
                if (this.listener != null) {
                    this.listener.onSuccess(response.getResult(), new Object[]{this.cookies, Integer.valueOf(this.queryType), Integer.valueOf(this.pageIndex)});
                }
            } else if (this.listener != null) {
                this.listener.onError(response == null ? 0 : response.getCode(),
                        response == null ? "出现错误！" : response.getMsg(),
                        new Object[]{this.cookies, Integer.valueOf(this.queryType), Integer.valueOf(this.pageIndex)});
            }
        }
    }
}
