/*
 * Loads one page of reviews through getReviewsByPage, sending the user's cookies, and reports the
 * unwrapped list to a ResultCallback on the main thread.
 * ResourceServiceImpl.loadResourceReviewsPage creates it. Unlike the classify tasks, a missing
 * response is not dropped: the callback gets CONNECTION_ERROR_CODE with a fixed connection-failure
 * message. A caller that sets a callback therefore hears back once per run.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.netapi.response.ApiResponse;

class ReviewListAltTask extends AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> {

    final ResourceServiceImpl outerInstance;
    final int typeId;
    final int currentPage;
    final int status;
    final ResultCallback<ResourceReviewListEntity> resultCallback;

    /**
     * ResourceServiceImpl passes its resId as typeId.
     */
    public ReviewListAltTask(ResourceServiceImpl outerInstance, int typeId, int status, int currentPage,
                             ResultCallback<ResourceReviewListEntity> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.typeId = typeId;
        this.status = status;
        this.currentPage = currentPage;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<ResourceReviewListEntity> runRequest(Void... params) {
        return this.outerInstance.apiService.getReviewsByPage(
                outerInstance.getCookies(), typeId, status, currentPage);
    }

    protected void deliverResult(ApiResponse<ResourceReviewListEntity> response) {
        // A null callback skips delivery entirely. With a callback set, each of the three outcomes
        // below produces exactly one call.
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
