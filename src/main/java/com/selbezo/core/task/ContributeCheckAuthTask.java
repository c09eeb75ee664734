/*
 * Checks contribute authorization on a background thread by handing cookies, access token,
 * timestamp, page index and keyword unchanged to the session's api, then delivers the unwrapped
 * result on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class ContributeCheckAuthTask extends AsyncTask<Void, Void, ApiResponse<ContributeCheckAuthResult>> {
    final ContributeApiClient session;
    final Map cookies;
    final long timestamp;
    final int pageIndex;
    final String accessToken;
    final String keyword;
    final ResultCallback callback;

    ContributeCheckAuthTask(ContributeApiClient session, Map cookies, String accessToken, long timestamp, int pageIndex, String keyword, ResultCallback callback) {
        this.session = session;
        this.cookies = cookies;
        this.accessToken = accessToken;
        this.timestamp = timestamp;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ContributeCheckAuthResult> doInBackground(Void... params) {
        return session.api.checkContributeAuth(cookies, accessToken, timestamp, pageIndex, keyword);

    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeCheckAuthResult> result) {
        // Every non-null response goes to onApiSuccess with getResult(), whatever its success flag
        // says, and this task never calls onApiFailure. A null response or a null callback reports
        // nothing.
        if (callback != null && result != null) {
            callback.onApiSuccess(result.getResult());
        }
    }
}
