/*
 * Queries the cloud for a token on a worker thread and delivers the result to the callback once
 * the background call returns.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

class CloudQueryTask extends AsyncTask<Void, Void, BaseRespone> {
    final ContributeCore owner;
    final String token;
    final ResultCallback callback;

    CloudQueryTask(ContributeCore owner, String token, ResultCallback callback) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... voids) {
        // Cookies come from the owner at run time, so they reflect the session when the task
        // executes rather than when it was built.
        return owner.api.queryCloud(token, owner.getCookies());
    }

    @Override
    protected void onPostExecute(BaseRespone apiResponse) {
        if (callback != null) {
            if (apiResponse != null) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
