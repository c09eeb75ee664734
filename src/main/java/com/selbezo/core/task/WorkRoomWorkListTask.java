/*
 * Fetches one page of room works for typeId through getWorkRoomWorkPage, without cookies, on a
 * background thread, then reports on the UI thread. Success passes the unwrapped
 * WorkRoomWorkListResult. A failed response passes its code and message, and a null response
 * passes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomWorkListTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> {
    final WorkshopApiClient client;
    final int page;
    final int typeId;
    final ResultCallback callback;

    /**
     * The order is page then typeId, the same order used for getWorkRoomWorkPage. Both are ints,
     * so swapping them at a call site still compiles.
     */
    WorkRoomWorkListTask(WorkshopApiClient client, int page, int typeId, ResultCallback callback) {
        this.client = client;
        this.page = page;
        this.typeId = typeId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkRoomWorkListResult> doInBackground(Void... params) {
        return client.api.getWorkRoomWorkPage(page, typeId);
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
