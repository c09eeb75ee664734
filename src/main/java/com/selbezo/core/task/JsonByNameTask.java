/*
 * Loads a JSON object for a string key in the background, sends the stored user cookies with the
 * request, and reports the result to a ResultCallback on the main thread. Unlike the classify
 * tasks, it records no statistics event on failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class JsonByNameTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {

    final ResourceServiceImpl outerInstance;
    final String skey;
    final ResultCallback<JSONObject> resultCallback;

    public JsonByNameTask(ResourceServiceImpl outerInstance,
                          String skey, ResultCallback<JSONObject> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.skey = skey;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<JSONObject> runRequest(Void... params) {
        // Cookies are read here on the worker thread, so each run sends whatever the preferences
        // hold at that moment.
        return this.outerInstance.apiService.getResourceInfo(outerInstance.getCookies(), skey);
    }

    protected void deliverResult(ApiResponse<JSONObject> response) {
        // A null response delivers nothing.
        if (null != resultCallback && response != null) {
            if (response.isSuccess()) {
                resultCallback.onApiSuccess(response.getResult());
            } else {
                resultCallback.onApiFailure(response.getCode(),
                        response.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> result) {
        deliverResult(result);
    }
}
