/*
 * Requests contribute status for a key and a page number through getContributeStatus, off the main
 * thread, and routes the JSON result to a callback. request combines the stored fields with the
 * client's cookies. onPostExecute runs on the main thread and passes the response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class ContributeJsonByKeyTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    final ResultCallback callback;
    final ContributeApiClient service;
    final String key;
    /**
     * Passed to the api as given; no range check is made here.
     */
    final int pageNo;

    ContributeJsonByKeyTask(ContributeApiClient contributeApi, String key2, int pageNo2, ResultCallback callback2) {
        service = contributeApi;
        key = key2;
        pageNo = pageNo2;
        callback = callback2;
    }


    protected ApiResponse<JSONObject> request(Void... params) {
        return service.api.getContributeStatus(service.getCookies(), key,pageNo);
    }

    /**
     * On success, getResult goes to onApiSuccess; otherwise getCode and getMsg go to onApiFailure.
     * A null response or null callback produces no call.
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
