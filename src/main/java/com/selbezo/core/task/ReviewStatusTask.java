/*
 * Queries a review status for the given code string on a background thread, sending the client's
 * cookies, then routes the result on the main thread. A success delivers the full ApiResponse, a
 * server failure delivers its code and message, and a null response becomes code 502 with a fixed
 * connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ReviewStatusResult;
import com.selbezo.netapi.response.ApiResponse;

class ReviewStatusTask extends AsyncTask<Void, Void, ApiResponse<ReviewStatusResult>> {

    private final ResultCallback callback;
    private final UserApiClient apiManager;
    /**
     * Passed unchanged as the first argument of getReviewStatus, with no null or empty check
     * before the request.
     */
    private final String code;

    ReviewStatusTask(UserApiClient apiManager, String code, ResultCallback callback) {
        this.apiManager = apiManager;
        this.code = code;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ReviewStatusResult> doInBackground(Void... voids) {
        return apiManager.api.getReviewStatus(this.code, apiManager.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<ReviewStatusResult> response) {
        if (callback != null) {
            if (response != null) {
                if (response.isSuccess()) {
                    callback.onApiSuccess(response);
                } else {
                    callback.onApiFailure(response.getCode(), response.getMsg());
                }
            } else {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
