/*
 * Calls the API's loadVfansInfo for one user on a worker thread and passes the whole response, not
 * its result, to the callback on success.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class UserBadgeTask extends AsyncTask<Void, Void, ApiResponse> {
    final ContributeCore owner;
    final long userId;
    final ResultCallback callback;

    UserBadgeTask(ContributeCore owner, long userId, ResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return owner.api.loadVfansInfo(owner.getCookies(), userId);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        // A null response skips both callback methods; otherwise the server's code and message are
        // forwarded on failure.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
