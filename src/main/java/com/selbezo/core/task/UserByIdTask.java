/*
 * Requests user info for one id on a worker thread, sending the stored cookies with it.
 * UserApiClient.deleteApiItem starts it. onPostExecute passes the raw ApiResponse, or a failure,
 * to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UserByIdTask extends AsyncTask<Void, Void, ApiResponse> {

    final UserApiClient owner;
    final long userId;
    final ResultCallback callback;

    UserByIdTask(UserApiClient owner, long userId, ResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return owner.api.getUserInfo(owner.getCookies(), userId);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        // A null response is reported as a 502 connection failure. When the callback is null, the
        // result is discarded.
        if (null != callback && null != apiResponse) {
            callback.onApiSuccess(apiResponse);
        } else if (null != callback) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
