/*
 * Sends a title, body and integer type for one user through the network client's reportWorks on a
 * background thread, using the owner's cookies. On the main thread the full ApiResponse goes to
 * onApiSuccess, and a failed response's code and message go to onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class RawSendTask extends AsyncTask<Void, Void, ApiResponse> {
    final PersonalWorksApi owner;
    final long userId;
    final String title;
    final String body;
    final int type;
    final ResultCallback<ApiResponse> callback;

    RawSendTask(PersonalWorksApi owner, long userId, String title, String body, int type, ResultCallback<ApiResponse> callback) {
        this.owner = owner;
        this.userId = userId;
        this.title = title;
        this.body = body;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return owner.api.reportWorks(owner.getCookies(), userId, title, body, type);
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
                // A null response is reported as code 502 with a fixed message, so a non-null
                // callback gets exactly one call either way.
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
