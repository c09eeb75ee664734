/*
 * Sends studioId and noticeId, with the client's cookies, to postWorkRoomDeleteNotice on a
 * background thread and reports on the UI thread. Success passes the whole response. A failed
 * response passes its code and message, and a null response passes code 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Sends studioId and noticeId to submitWorkshopRemoveNotice with the client's cookies. The response is
 * untyped, so no result object is unwrapped.
 */
class WorkshopPeriodTask extends AsyncTask<Void, Void, ApiResponse> {
    final WorkshopApiClient client;
    final long studioId;
    final long noticeId;
    final ResultCallback callback;

    WorkshopPeriodTask(WorkshopApiClient client, long studioId, long noticeId, ResultCallback callback) {
        this.client = client;
        this.studioId = studioId;
        this.noticeId = noticeId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        // The two ids are both longs and go in constructor order, studioId then noticeId; swapping
        // them at a call site still compiles.
        return client.api.postWorkRoomDeleteNotice(studioId, noticeId, client.getCookies());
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
