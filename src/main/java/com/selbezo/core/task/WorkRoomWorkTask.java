package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads the works of one room through queryWorkRoomWorks without cookies. Because roomId is an int
 * here, ids beyond int range cannot be passed.
 */
class WorkRoomWorkTask extends AsyncTask<Void, Void, ApiResponse<WorkRoomWorkListResult>> {
    final WorkshopApiClient client;
    final int roomId;
    final ResultCallback callback;

    WorkRoomWorkTask(WorkshopApiClient client, int roomId, ResultCallback callback) {
        this.client = client;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkRoomWorkListResult> doInBackground(Void... params) {
        return client.api.getWorkRoomWorkList(roomId);
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkRoomWorkListResult> response) {
        if (callback == null) return;
        if (response != null) {
            // Success passes the unwrapped result and a server error its code and message. A null
            // response becomes a local 502.
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
