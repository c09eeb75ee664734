/*
 * Loads configuration in the background without passing the owner's cookies and forwards the whole
 * response object to the callback when it reports success.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class ConfigTask extends AsyncTask<Void, Void, ApiResponse> {
    final ContributeCore owner;
    final ResultCallback callback;

    ConfigTask(ContributeCore owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return owner.api.loadConfig();
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        // If the call returns null, neither callback method runs, so a caller gets no signal for a
        // failed connection.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
