/*
 * Sends the API's blockUser request for one user off the main thread and forwards the whole
 * response to the callback when it reports success.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UserStatusTask extends AsyncTask<Void, Void, ApiResponse> {
    final ContributeCore owner;
    final long userId;
    final ResultCallback callback;

    UserStatusTask(ContributeCore owner, long userId, ResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return owner.api.blockUser(owner.getCookies(), userId);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        // If the request returns null, the callback is not told; failures with a response pass on
        // its code and message.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
