/*
 * Fetches a SignActivityResult off the main thread. UserApiClient.querySignActivity builds the
 * task with two ids and starts it. doInBackground sends the stored cookies and both ids through
 * the client's api. onPostExecute then runs on the main thread and hands the outcome to the
 * callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.core.api.ResultCallback;

class SignActivityTask extends AsyncTask<Void, Void, ApiResponse<SignActivityResult>> {

    final UserApiClient owner;
    final ResultCallback callback;
    final long userId;
    final long otherId;

    SignActivityTask(UserApiClient owner, long userId, long otherId, ResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.otherId = otherId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<SignActivityResult> doInBackground(Void... params) {
        return owner.api.getSignActivity(owner.getCookies(), userId,otherId);
    }

    @Override
    protected void onPostExecute(ApiResponse<SignActivityResult> apiResponse) {

        // A null response counts as a connection failure and is reported with code 502 and the
        // fixed message. With no callback, both outcomes are dropped.
        if (null != callback && null != apiResponse) {
            callback.onApiSuccess(apiResponse);
        } else if (null != callback) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
