/*
 * Fetches the content at a url on a worker thread through OnlineServerClient's api. On the UI
 * thread it gives a ResultCallback the String on success, or the code and message on failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads the body at url as a String off the UI thread.
 */
class OnlineServerStringTask extends AsyncTask {

    final ResultCallback callback;
    final String url;
    final OnlineServerClient owner;

    OnlineServerStringTask(OnlineServerClient owner, String url, ResultCallback callback) {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }

    protected ApiResponse<String> fetchInBackground(Void... uris) {
        return owner.api.fetchRawContent(url);
    }

    protected void deliverResult(ApiResponse<String> apiResponse) {
        // Neither callback fires when the callback is null or the api returned no response.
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
        // The Void[] cast relies on the array that OnlineServerClient passes, new Void[0].
        return fetchInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult( (ApiResponse<String>) result);
    }
}
