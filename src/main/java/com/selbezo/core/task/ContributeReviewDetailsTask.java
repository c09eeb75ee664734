/*
 * Loads review details for one review id through getReviewDetails, sending the client's cookies
 * along, and delivers the typed result to a callback. request runs on a worker thread from
 * doInBackground. handleResult runs on the main thread from onPostExecute and reports success or
 * failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeReviewDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 用户投稿审核详情
 */
class ContributeReviewDetailsTask extends AsyncTask<Void, Void, ApiResponse<ContributeReviewDetailsResult>> {
    final ResultCallback callback;
    /**
     * Passed through as a String with no validation in this task.
     */
    final String reviewId;
    final ContributeApiClient service;

    ContributeReviewDetailsTask(ContributeApiClient contributeApi, String reviewId2, ResultCallback callback2) {
        service = contributeApi;
        reviewId = reviewId2;
        callback = callback2;
    }
    
    protected ApiResponse<ContributeReviewDetailsResult> request(Void... params) {
        return service.api.getReviewDetails(service.getCookies(), reviewId);
    }

    /**
     * Success sends the typed result to onApiSuccess, and failure sends code and message to
     * onApiFailure. A null response or null callback is dropped silently.
     */
    protected void handleResult(ApiResponse<ContributeReviewDetailsResult> apiResponse) {
        if(callback != null && apiResponse != null){
            if(apiResponse.isSuccess()){
                callback.onApiSuccess(apiResponse.getResult());
            }else{
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<ContributeReviewDetailsResult> doInBackground(Void... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeReviewDetailsResult> result) {
       handleResult(result);
    }
}
