/*
 * Loads a page of reviews for a resource through getReviewList, sending the user's cookies, and
 * hands the unwrapped list to a ResultCallback on the main thread.
 * ResourceServiceImpl.loadResourceReviews starts it with its resId as typeId. A null response
 * becomes a failure with CONNECTION_ERROR_CODE and a fixed connection-failure message, so a set
 * callback always gets one call.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.netapi.response.ApiResponse;

class ReviewListTask extends AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> {

    final ResourceServiceImpl outerInstance;
    final int typeId;
    final int currentPage;
    final int status;
    final ResultCallback<ResourceReviewListEntity> resultCallback;

    public ReviewListTask(ResourceServiceImpl outerInstance, int typeId, int status, int currentPage,
                          ResultCallback<ResourceReviewListEntity> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.typeId = typeId;
        this.status = status;
        this.currentPage = currentPage;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<ResourceReviewListEntity> runRequest(Void... params) {
        // Cookies are read at request time on the worker thread, not when the task is built.
        return this.outerInstance.apiService.getReviewList(outerInstance.getCookies(), typeId, status, currentPage);
    }

    protected void deliverResult(ApiResponse<ResourceReviewListEntity> response) {
        // A null callback makes the whole delivery a no-op, including the connection-failure path.
        if (null != resultCallback) {
            if (response != null) {
                if (response.isSuccess()) {
                    resultCallback.onApiSuccess(response.getResult());
                } else {
                    resultCallback.onApiFailure(response.getCode(),
                            response.getMsg());
                }
            } else {
                resultCallback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
            }
        }
    }

    @Override
    protected ApiResponse<ResourceReviewListEntity> doInBackground(Void... values) {
        return runRequest(values);
    }

    @Override
    protected void onPostExecute(ApiResponse<ResourceReviewListEntity> result) {
        deliverResult(result);
    }
}
