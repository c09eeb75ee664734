/*
 * Calls the network client's deleteWorks for one user id in the background with the owner's
 * cookies, then reports on the main thread. Success hands over the full ApiResponse, and a failed
 * response forwards its code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class RawQueryTask extends AsyncTask<Void, Void, ApiResponse> {
    final PersonalWorksApi owner;
    final long userId;
    final ResultCallback<ApiResponse> callback;

    RawQueryTask(PersonalWorksApi owner, long userId, ResultCallback<ApiResponse> callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return owner.api.deleteWorks(owner.getCookies(), userId);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (callback != null) {
            if (response != null) {
                if (response.isSuccess()) {
                    callback.onApiSuccess(response);
                } else {
                    callback.onApiFailure(response.getCode(), response.getMsg());
                }
            } else {
                // A null response is turned into a failure with code 502, so a set callback always
                // hears back.
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
