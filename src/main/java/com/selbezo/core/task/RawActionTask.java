/*
 * Runs the network client's downloadMedal for one user in the background and passes the whole
 * ApiResponse, not an unwrapped result, to the callback. Unlike the list tasks, a null response is
 * still reported, as a failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class RawActionTask extends AsyncTask<Void, Void, ApiResponse> {
    final PersonalWorksApi owner;
    final long userId;
    final ResultCallback<ApiResponse> callback;

    RawActionTask(PersonalWorksApi owner, long userId, ResultCallback<ApiResponse> callback) {
        this.owner = owner;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return owner.api.downloadMedal(owner.getCookies(), userId);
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
                // A null response becomes onApiFailure with code 502 and a fixed message.
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
