/*
 * Sends the API's unblockUser request for one user on a worker thread and gives the callback the
 * unwrapped UserInfoItems result or the server's code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserInfoItems;
import com.selbezo.netapi.response.ApiResponse;

class UserInfoTask extends AsyncTask<Void, Void, ApiResponse<UserInfoItems>> {
    final ContributeCore owner;
    final long userId;
    final ResultCallback<UserInfoItems> callback;

    UserInfoTask(ContributeCore owner, long userId, ResultCallback<UserInfoItems> callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserInfoItems> doInBackground(Void... voids) {
        // Cookies are read from the owner at execution time, not when the task is built.
        return owner.api.unblockUser(owner.getCookies(), userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserInfoItems> apiResponse) {
        // Both callback and response must be present; a null response ends the task without
        // calling the callback.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
