/*
 * Calls getUserStatus with the client's cookies, a type and a user id on a background thread, and
 * reports the result to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UserListByTypeTask extends AsyncTask<Void, Void, ApiResponse> {
    private final int type;
    private final long userId;
    private final ResultCallback callback;

    private final UserApiClient apiManager;

    UserListByTypeTask(UserApiClient apiManager, int type, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.type = type;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return apiManager.api.getUserStatus(apiManager.getCookies(), this.type, this.userId);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (callback == null) {
            return;
        }
        // Only a missing response is a failure, reported as code 502. Any non-null response,
        // successful or not, is handed to onApiSuccess as a raw ApiResponse.
        if (response == null) {
            callback.onApiFailure(502, "连接服务器失败");
            return;
        }
        callback.onApiSuccess(response);
    }
}
