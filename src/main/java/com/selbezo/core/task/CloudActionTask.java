/*
 * Sends studioId and userId, with the client's cookies, to postWorkRoomInvitation on a background
 * thread, then reports the outcome on the UI thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * Sends two ids to submitWorkRoomInvite with cookies, in constructor order. The result is a
 * BaseRespone, not an ApiResponse.
 */
class CloudActionTask extends AsyncTask<Void, Void, BaseRespone> {
    final WorkshopApiClient client;
    final long studioId;
    final long userId;
    final ResultCallback callback;

    CloudActionTask(WorkshopApiClient client, long studioId, long userId, ResultCallback callback) {
        this.client = client;
        this.studioId = studioId;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... params) {
        // getCookies() is read here, when the task runs, not when it is constructed.
        return client.api.postWorkRoomInvitation(studioId, userId, client.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone response) {
        if (callback == null) return;
        // No success flag is checked, so any non-null BaseRespone is passed whole to onApiSuccess.
        // Only a null result takes the failure path, with code 502 and a fixed connection-failure
        // message.
        if (response != null) callback.onApiSuccess(response);
        else callback.onApiFailure(502, "连接服务器失败");
    }
}
