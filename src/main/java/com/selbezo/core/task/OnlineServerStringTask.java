package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads one server's status as a String off the UI thread.
 */
class OnlineServerStringTask extends AsyncTask {

    final ResultCallback callback;
    final String serverId;
    final OnlineServerClient owner;

    OnlineServerStringTask(OnlineServerClient owner, String serverId, ResultCallback callback) {
        this.owner = owner;
        this.serverId = serverId;
        this.callback = callback;
    }

    protected ApiResponse<String> fetchInBackground(Void... uris) {
        return owner.api.fetchRawContent(serverId);
    }

    protected void deliverResult(ApiResponse<String> apiResponse) {
        // With a null callback or response, no callback runs either way.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        // Needs the Void[] from execute, e.g. new Void[0], or the cast fails.
        return fetchInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult( (ApiResponse<String>) result);
    }
}
