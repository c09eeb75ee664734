/*
 * Runs the client's cancelContribute call for one key on a worker thread and reports the JSON
 * outcome to a callback on the main thread. doInBackground delegates to request, and onPostExecute
 * passes the response to handleResult, which chooses success or failure by isSuccess.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class ContributeFetchTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    final ResultCallback callback;
    final String key;
    final ContributeApiClient service;

    ContributeFetchTask(ContributeApiClient contributeApi, String key2, ResultCallback callback2) {
        service = contributeApi;
        key = key2;
        callback = callback2;
    }

    protected ApiResponse<JSONObject> request(Void... params) {
        return service.api.cancelContribute(service.getCookies(), key);
    }

    /**
     * A null response or null callback ends here without any call. Otherwise, a failed response
     * sends its code and message to onApiFailure.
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
