/*
 * Calls getUserRecord with the client's cookies, a type and a user id off the main thread, and
 * returns the untyped ApiResponse to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UserRelationTask extends AsyncTask<Void, Void, ApiResponse> {
    private final int type;
    private final long userId;
    private final ResultCallback callback;

    private final UserApiClient apiManager;

    UserRelationTask(UserApiClient apiManager, int type, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.type = type;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return apiManager.api.getUserRecord(apiManager.getCookies(), this.type, this.userId);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (callback == null) {
            return;
        }
        // A null result means the call produced nothing and yields code 502. Every non-null
        // response, whatever its success flag, goes to onApiSuccess.
        if (response == null) {
            callback.onApiFailure(502, "连接服务器失败");
            return;
        }
        callback.onApiSuccess(response);
    }
}
