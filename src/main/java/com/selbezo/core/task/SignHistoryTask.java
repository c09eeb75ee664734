/*
 * Asks the client's api for the current user's SignHistoryResult on a worker thread, sending only
 * the stored cookies. UserApiClient.querySignHistory starts it. The response, or a failure,
 * reaches the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.netapi.response.ApiResponse;

class SignHistoryTask extends AsyncTask<Void, Void, ApiResponse<SignHistoryResult>> {

    final UserApiClient owner;
    final ResultCallback callback;

    SignHistoryTask(UserApiClient owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<SignHistoryResult> doInBackground(Void... params) {
        return owner.api.getSignHistoryResult(owner.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<SignHistoryResult> apiResponse) {
        // A null response is treated as a connection failure and reported as 502. Without a
        // callback nothing happens.
        if (null != callback && null != apiResponse) {
            callback.onApiSuccess(apiResponse);
        } else if (null != callback) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
