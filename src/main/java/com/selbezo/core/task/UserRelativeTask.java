/*
 * Retrieves the relatives of a user by id with the client's cookies on a background thread, and
 * delivers the typed response to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.netapi.response.ApiResponse;

class UserRelativeTask extends AsyncTask<Void, Void, ApiResponse<UserRelativeResult>> {

    private final long userId;
    private final ResultCallback callback;
    private final UserApiClient apiManager;

    UserRelativeTask(UserApiClient apiManager, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserRelativeResult> doInBackground(Void... params) {
        return apiManager.api.getUserRelatives(apiManager.getCookies(), this.userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserRelativeResult> apiResponse) {
        if (callback == null) {
            return;
        }
        // Only a null response counts as failure, reported as code 502 with a fixed
        // connection-failure message. A non-null response whose isSuccess() is false still reaches
        // onApiSuccess.
        if (apiResponse == null) {
            callback.onApiFailure(502, "连接服务器失败");
            return;
        }
        callback.onApiSuccess(apiResponse);
    }
}
