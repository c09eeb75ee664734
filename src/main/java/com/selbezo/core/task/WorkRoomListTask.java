/*
 * Fetches one page of the room list for a sort value through getWorkRoomList on a background
 * thread, then reports on the UI thread. Success passes the unwrapped WorkRoomListResult. A failed
 * response passes its code and message, and a null response passes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomListTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> {
    final WorkshopApiClient client;
    final int sort;
    final int page;
    final ResultCallback callback;

    WorkRoomListTask(WorkshopApiClient client, int sort, int page, ResultCallback callback) {
        this.client = client;
        this.sort = sort;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
        // Only sort and page are sent; the client's cookies are not read, so the request does not
        // include them.
        return client.api.getWorkRoomList(sort, page);
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkRoomListResult> response) {
        if (callback == null) return;
        if (response != null) {
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
