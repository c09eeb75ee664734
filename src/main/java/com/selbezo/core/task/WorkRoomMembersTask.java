/*
 * Fetches one page of members of roomId through getWorkRoomMembers, with the client's cookies, on
 * a background thread and reports on the UI thread. Success passes the unwrapped
 * WorkRoomMemebersResult. A failed response passes its code and message, and a null response
 * passes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomMemebersResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkRoomMembersTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomMemebersResult>> {
    final WorkshopApiClient client;
    final long roomId;
    final int page;
    final int pageSize;
    final ResultCallback callback;

    WorkRoomMembersTask(WorkshopApiClient client, long roomId, int page, int pageSize, ResultCallback callback) {
        this.client = client;
        this.roomId = roomId;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkRoomMemebersResult> doInBackground(Void... params) {
        // roomId, page and pageSize are not range-checked here, so a zero or negative page reaches
        // the api call unchanged.
        return client.api.getWorkRoomMembers(roomId, page, pageSize, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkRoomMemebersResult> response) {
        if (callback == null) return;
        if (response != null) {
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
