/*
 * Fetches a page of rooms for a sort value through getWorkRoomListPage on a background thread and
 * reports on the UI thread. The outcome follows the same three-way split as the other room-list
 * tasks: unwrapped result on success, the response's code and message on failure, and 502 with a
 * fixed message when the response is null.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads one page of rooms through queryWorkRoomByType with only sort and page. This request
 * sends no type argument and no cookies.
 */
class WorkRoomPageListTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomListResult>> {
    final WorkshopApiClient client;
    final int sort;
    final int page;
    final ResultCallback callback;

    WorkRoomPageListTask(WorkshopApiClient client, int sort, int page, ResultCallback callback) {
        this.client = client;
        this.sort = sort;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkRoomListResult> doInBackground(Void... params) {
        // Same arguments and result type as WorkRoomListTask, but the call goes to
        // getWorkRoomListPage instead of getWorkRoomList.
        return client.api.getWorkRoomListPage(sort, page);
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
