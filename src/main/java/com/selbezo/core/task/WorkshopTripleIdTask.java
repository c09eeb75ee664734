/*
 * Sends three ids with the client's cookies to postWorkshopOperation on a background thread and
 * reports on the UI thread. Success passes the raw response whole. A failed response passes its
 * code and message, and a null response passes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopTripleIdTask extends AsyncTask<Void, Void, ApiResponse> {
    final WorkshopApiClient client;
    final long studioId;
    final long memberUserId;
    final long resourceId;
    final ResultCallback callback;

    /**
     * All three ids are longs passed in this order to postWorkshopOperation, so a call site that
     * swaps them still compiles but sends different ids.
     */
    WorkshopTripleIdTask(WorkshopApiClient client, long studioId, long memberUserId, long resourceId, ResultCallback callback) {
        this.client = client;
        this.studioId = studioId;
        this.memberUserId = memberUserId;
        this.resourceId = resourceId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return client.api.postWorkshopOperation(studioId, memberUserId, resourceId, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (callback == null) return;
        if (response != null) {
            if (response.isSuccess()) callback.onApiSuccess(response);
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
