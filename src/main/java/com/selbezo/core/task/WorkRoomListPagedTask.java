/*
 * Fetches one page of rooms tied to userId through getWorkRoomListOfUser on a background thread
 * and reports on the UI thread. Success hands over the unwrapped WorkRoomListResult, and a failed
 * response hands over its code and message. A null response becomes code 502 with a fixed
 * connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads a page of rooms through queryWorkRoomByUser. It passes userId as the first argument,
 * then page, pageSize and the client's cookies, in that order.
 */
class WorkRoomListPagedTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> {
    final WorkshopApiClient client;
    final long userId;
    final int page;
    final int pageSize;
    final ResultCallback callback;

    WorkRoomListPagedTask(WorkshopApiClient client, long userId, int page, int pageSize, ResultCallback callback) {
        this.client = client;
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
        return client.api.getWorkRoomListOfUser(userId, page, pageSize, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
        // The request has already run even with no callback; its result is just dropped.
        if (callback == null) return;
        if (response != null) {
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            // Reached only when the api call returns null. The caller then sees a synthetic
            // failure rather than no callback at all.
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
