/*
 * Fetches edit info for one mode through the contribute client on a background thread and passes
 * it to a callback on the main thread. doInBackground calls request, which reads the client's api
 * and cookies, and onPostExecute hands the response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeEditTask extends AsyncTask<Void, Void, ApiResponse<ContributeEditResult>> {
    final ResultCallback callback;
    final int mode;
    final ContributeApiClient service;

    ContributeEditTask(ContributeApiClient contributeApi, int mode2, ResultCallback callback2) {
        service = contributeApi;
        mode = mode2;
        callback = callback2;
    }

    protected ApiResponse<ContributeEditResult> request(Void... params) {
        return service.api.getContributeEditInfo(service.getCookies(), mode);
    }

    /**
     * Any non-null response goes straight to onApiSuccess with its result. If the response or the
     * callback is null, nothing is reported.
     */
    protected void handleResult(ApiResponse<ContributeEditResult> apiResponse) {
        if(callback != null && apiResponse != null){
            callback.onApiSuccess(apiResponse.getResult());
        }

    }

    @Override
    protected ApiResponse<ContributeEditResult> doInBackground(Void... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeEditResult> result) {
        handleResult(result);
    }
}
