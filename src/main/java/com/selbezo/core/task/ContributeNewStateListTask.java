/*
 * Loads the list of contributions in one state off the UI thread through the session api and
 * reports the unwrapped list result, or the failure code and message, on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeNewStateListResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeNewStateListTask extends AsyncTask<Void, Void, ApiResponse<ContributeNewStateListResult>> {
    final ContributeApiClient session;
    final ResultCallback callback;
    final int stateType;

    ContributeNewStateListTask(ContributeApiClient session,
                               int stateType,
                               ResultCallback callback) {
        this.session = session;
        this.stateType = stateType;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ContributeNewStateListResult> doInBackground(Void... params) {
        // Cookies are read from the session when the task runs, not when it is built.
        return session.api.getNewContributeStates(session.getCookies(), stateType);
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeNewStateListResult> result) {
        // Nothing is reported for a null response or callback.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result.getResult());
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
