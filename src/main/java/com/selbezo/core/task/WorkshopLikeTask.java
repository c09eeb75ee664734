/*
 * Sends workshopId with the client's cookies to postWorkRoomUnSubscribe on a background thread and
 * reports on the UI thread. Success passes the response itself. A failed response passes its code
 * and message, and a null response passes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Calls submitWorkshopUnsubscribe for workshopId with the client's cookies and uses the raw response
 * type.
 */
class WorkshopLikeTask extends AsyncTask<Void, Void, ApiResponse> {
    final WorkshopApiClient client;
    final long workshopId;
    final ResultCallback callback;

    WorkshopLikeTask(WorkshopApiClient client, long workshopId, ResultCallback callback) {
        this.client = client;
        this.workshopId = workshopId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return client.api.postWorkRoomUnSubscribe(workshopId, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (callback == null) return;
        if (response != null) {
            // The raw ApiResponse carries no typed result to unwrap, so onApiSuccess gets the
            // whole response object.
            if (response.isSuccess()) callback.onApiSuccess(response);
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
