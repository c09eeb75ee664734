/*
 * Loads the newer detail view for one detail id off the UI thread, using cookies read from the
 * session rather than passed in. It then reports the unwrapped result, or the failure code and
 * message, to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeNewDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeNewDetailsTask extends AsyncTask<Void, Void, ApiResponse<ContributeNewDetailsResult>> {
    final ContributeApiClient session;
    final ResultCallback callback;
    final String detailId;
    final String accessToken;

    ContributeNewDetailsTask(ContributeApiClient session,
                             String detailId,
                             String accessToken,
                             ResultCallback callback) {
        this.session = session;
        this.detailId = detailId;
        this.accessToken = accessToken;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ContributeNewDetailsResult> doInBackground(Void... params) {
        // getCookies runs on the background thread when the task executes, so it sees the
        // session's cookies at that moment, not at construction.
        return session.api.getNewContributeDetails(session.getCookies(), detailId, accessToken);
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeNewDetailsResult> result) {
        // A null response or null callback produces no callback call.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result.getResult());
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
