/*
 * Calls the client's deleteContribute for one key on a worker thread and delivers the JSON outcome
 * to a callback on the main thread. doInBackground calls request, and onPostExecute calls
 * handleResult with whatever request returned.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class ContributeLoadTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    final ResultCallback callback;
    final String key;
    final ContributeApiClient service;

    ContributeLoadTask(ContributeApiClient contributeApi, String key2, ResultCallback callback2) {
        service = contributeApi;
        key = key2;
        callback = callback2;
    }

    protected ApiResponse<JSONObject> request(Void... params) {
        // Cookies are read from the client when the background work runs, not when the task is
        // built.
        return service.api.deleteContribute(service.getCookies(), key);
    }

    /**
     * Reports by isSuccess. A null response or null callback means the caller hears nothing.
     */
    protected void handleResult(ApiResponse<JSONObject> apiResponse) {
        if(callback != null && apiResponse != null){
            if(apiResponse.isSuccess()){
                callback.onApiSuccess(apiResponse.getResult());
            }else{
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> result) {
        handleResult(result);
    }
}
