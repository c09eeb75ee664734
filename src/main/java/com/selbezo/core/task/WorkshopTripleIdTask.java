package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Sends three ids to submitWorkRoomRequest in constructor order along with cookies. If the
 * constructor arguments are swapped, each id reaches the server in the wrong slot.
 */
class WorkshopTripleIdTask extends AsyncTask<Void, Void, ApiResponse> {
    final WorkshopApiClient client;
    final long firstId;
    final long secondId;
    final long thirdId;
    final ResultCallback callback;

    WorkshopTripleIdTask(WorkshopApiClient client, long firstId, long secondId, long thirdId, ResultCallback callback) {
        this.client = client;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return client.api.postWorkshopOperation(firstId, secondId, thirdId, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (callback == null) return;
        if (response != null) {
            // On success the callback receives the whole raw response. A null response becomes a
            // local 502.
            if (response.isSuccess()) callback.onApiSuccess(response);
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
