/*
 * Fetches user contributes for an id and a status through getUserContributes on a worker thread
 * and returns the typed result to a callback on the main thread. doInBackground calls request, and
 * onPostExecute hands the response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.UserContributeResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeStatusTask extends AsyncTask<Void, Void, ApiResponse<UserContributeResult>> {
    final ResultCallback callback;
    final long contributeId;
    final int status;
    final ContributeApiClient service;

    ContributeStatusTask(ContributeApiClient contributeApi, long contributeId2, int status2, ResultCallback callback2) {
        service = contributeApi;
        contributeId = contributeId2;
        status = status2;
        callback = callback2;
    }


    /**
     * Only contributeId and status are sent. This request does not read the client's cookies.
     */
    protected ApiResponse<UserContributeResult> request(Void... params) {
        return service.api.getUserContributes(contributeId,status);
    }

    /**
     * Reports by isSuccess: the result on success, the code and message on failure. A null
     * response or null callback produces no call.
     */
    protected void handleResult(ApiResponse<UserContributeResult> apiResponse) {
        if(callback != null && apiResponse != null){
            if(apiResponse.isSuccess()){
                callback.onApiSuccess(apiResponse.getResult());
            }else{
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<UserContributeResult> doInBackground(Void... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserContributeResult> result) {
       handleResult(result);
    }
}
