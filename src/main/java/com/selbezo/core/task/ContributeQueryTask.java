/*
 * Sends a type, kind, keyword and page to the client's submitContributeAction on a background
 * thread and reports the JSON result to a callback on the main thread. The constructor only stores
 * the values. request reads them with the client's cookies, and onPostExecute passes the response
 * on to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class ContributeQueryTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    final ResultCallback callback;
    final String keyword;
    final int page;
    final ContributeApiClient service;
    final String type;
    final String kind;

    /**
     * Three of the arguments are Strings in the order type, kind, keyword. Swapping two of them
     * compiles fine but sends each value under the wrong parameter.
     */
    ContributeQueryTask(ContributeApiClient contributeApi, String type2, String kind2, String keyword,int page2,ResultCallback callback2) {
        service = contributeApi;
        type = type2;
        kind=kind2;
        this.keyword=keyword;
        page=page2;
        callback = callback2;
    }

    protected ApiResponse<JSONObject> request(Void... params) {
        // Cookies come first, then the stored values in constructor order.
        return service.api.submitContributeAction(service.getCookies(), type,kind,keyword,page);
    }

    /**
     * Success and failure are split by isSuccess. With a null response or null callback, nothing
     * is reported.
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
