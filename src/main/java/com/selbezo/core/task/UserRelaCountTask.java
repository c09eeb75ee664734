/*
 * Fetches relation counts for a user id on a background thread, sending the client's cookies, and
 * passes them to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.netapi.response.ApiResponse;

class UserRelaCountTask extends AsyncTask<Void, Void, ApiResponse<UserRelaCount>> {
    private final long userId;
    private final ResultCallback callback;

    private final UserApiClient apiManager;

    UserRelaCountTask(UserApiClient apiManager, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserRelaCount> doInBackground(Void... voids) {
        return apiManager.api.getUserRelaCount(apiManager.getCookies(), this.userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserRelaCount> response) {
        if (callback == null) {
            return;
        }
        // A null response is reported as failure code 502 with a fixed connection-failure message.
        // Non-null responses go to onApiSuccess without any isSuccess() check.
        if (response == null) {
            callback.onApiFailure(502, "连接服务器失败");
            return;
        }
        callback.onApiSuccess(response);
    }
}
