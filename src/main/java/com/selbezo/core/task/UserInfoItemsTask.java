/*
 * Fetches one page of user info items for studioId through getWorkRoomUserInfo, with the client's
 * cookies, off the UI thread. onPostExecute then picks one of three outcomes. Success passes
 * getResult(). A failed response passes its code and message. A null response yields code 502 and
 * a fixed connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads one page of info items for studioId through queryUserInfoItems and sends the client's
 * cookies.
 */
class UserInfoItemsTask extends AsyncTask<Void, Void, ApiResponse<UserInfoItems>> {
    final WorkshopApiClient client;
    final long studioId;
    final int page;
    final ResultCallback callback;

    UserInfoItemsTask(WorkshopApiClient client, long studioId, int page, ResultCallback callback) {
        this.client = client;
        this.studioId = studioId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserInfoItems> doInBackground(Void... params) {
        return client.api.getWorkRoomUserInfo(studioId, page, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<UserInfoItems> response) {
        // Without a callback the request has still run in doInBackground, and its result is
        // discarded.
        if (callback == null) return;
        if (response != null) {
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
