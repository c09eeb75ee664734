/*
 * Fetches one page of room works through getWorkRoomWorkList, with no type filter and no cookies,
 * on a background thread, and reports on the UI thread. Success passes the unwrapped
 * WorkRoomWorkListResult. A failed response passes its code and message, and a null response
 * passes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads one page of room works through queryWorkRoomWorks without cookies. Because page is an int
 * here, pages beyond int range cannot be passed.
 */
class WorkRoomWorkTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> {
    final WorkshopApiClient client;
    final int page;
    final ResultCallback callback;

    WorkRoomWorkTask(WorkshopApiClient client, int page, ResultCallback callback) {
        this.client = client;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkRoomWorkListResult> doInBackground(Void... params) {
        // Only the page number is sent; unlike WorkRoomWorkListTask, no typeId is passed, though
        // the result type is the same.
        return client.api.getWorkRoomWorkList(page);
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkRoomWorkListResult> response) {
        if (callback == null) return;
        if (response != null) {
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
