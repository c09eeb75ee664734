/*
 * Looks up one configuration value by key through an ApiService rather than the user client, and
 * delivers the unwrapped string to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class StringResultTask extends AsyncTask<Void, Void, ApiResponse<String>> {
    private final String key;
    private final ResultCallback callback;
    private final ApiService service;

    StringResultTask(ApiService service, String key, ResultCallback callback) {
        this.service = service;
        this.key = key;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<String> doInBackground(Void... params) {
        return service.api.fetchConfigValue(key);
    }

    @Override
    protected void onPostExecute(ApiResponse<String> apiResponse) {
        // A null response is dropped silently here, unlike the tasks that report code 502, so the
        // callback gets neither success nor failure.
        if (callback == null || apiResponse == null) {
            return;
        }
        if (apiResponse.isSuccess()) {
            callback.onApiSuccess(apiResponse.getResult());
        } else {
            callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
        }
    }
}
