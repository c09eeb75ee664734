/*
 * Fetches a page of reviews filtered by a string key and status through getReviewListByStatus,
 * sending user cookies, and reports back on the main thread. Unlike the other review tasks,
 * success passes the whole ApiResponse to the callback rather than its result. When the request
 * yields no response at all, the callback receives CONNECTION_ERROR_CODE and a fixed
 * connection-failure message instead.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.netapi.response.ApiResponse;

class ReviewListByNameTask extends AsyncTask<Void, Void, ApiResponse<ResourceReviewListEntity>> {

    final ResourceServiceImpl outerInstance;
    final int typeId;
    final int status;
    final int currentPage;
    final String key;
    final ResultCallback<ApiResponse<ResourceReviewListEntity>> resultCallback;

    /**
     * The key comes first in the constructor but second in the request, after the cookies. typeId
     * receives the resId from ResourceServiceImpl.loadResourceReviewsByKey.
     */
    public ReviewListByNameTask(ResourceServiceImpl outerInstance, String key, int typeId, int status,
                                int currentPage,
                                ResultCallback<ApiResponse<ResourceReviewListEntity>> resultCallback) {
        super();
        this.outerInstance = outerInstance;
        this.typeId = typeId;
        this.key = key;
        this.status = status;
        this.currentPage = currentPage;
        this.resultCallback = resultCallback;
    }

    protected ApiResponse<ResourceReviewListEntity> runRequest(Void... params) {
        return this.outerInstance.apiService.getReviewListByStatus(outerInstance.getCookies(), key, typeId, status, currentPage);
    }

    protected void deliverResult(ApiResponse<ResourceReviewListEntity> response) {
        // Nothing is delivered without a callback; otherwise exactly one of the three calls below
        // fires.
        if (null != resultCallback) {
            if (response != null) {
                if (response.isSuccess()) {
                    resultCallback.onApiSuccess(response);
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
