/*
 * Fetches contribution details on a background thread by passing cookies, url, userId and workId
 * unchanged to the session's api, then delivers the outcome to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class ContributeDetailsTask extends AsyncTask<Void, Void, ApiResponse<ContributeDetailsResult>> {
    final ContributeApiClient session;
    final Map cookies;
    final String url;
    final long userId;
    final String workId;
    final ResultCallback callback;

    ContributeDetailsTask(ContributeApiClient session,
                          Map cookies,
                          String url,
                          long userId,
                          String workId,
                          ResultCallback callback) {
        this.session = session;
        this.cookies = cookies;
        this.url = url;
        this.userId = userId;
        this.workId = workId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ContributeDetailsResult> doInBackground(Void... params) {
        return session.api.getContributeDetails(cookies, url, userId, workId);
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeDetailsResult> result) {
        // A successful response hands its unwrapped result to onApiSuccess, and any other non-null
        // response hands its code and message to onApiFailure. A null response or a null callback
        // means no callback method is called at all.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result.getResult());
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
