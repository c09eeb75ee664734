/*
 * Issues a cloud request for a token in the background and reports to the callback afterwards,
 * treating any non-null response as success.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

class CloudRequestTask extends AsyncTask<Void, Void, BaseRespone> {
    final ContributeCore owner;
    final String token;
    final ResultCallback callback;

    CloudRequestTask(ContributeCore owner, String token, ResultCallback callback) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... voids) {
        return owner.api.requestCloud(token, owner.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone apiResponse) {
        // With a null callback the result is dropped; otherwise a null response reports code 502
        // with a fixed connection-failure message.
        if (callback != null) {
            if (apiResponse != null) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
