/*
 * Posts a user id, a type and a keyword with the client's cookies on a background thread and
 * passes the response to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.response.ApiResponse;

class UserDownloadTask2 extends AsyncTask<Void, Void, ApiResponse<UserDownloadResult>> {

    private final String userId;
    private final String type;
    private final String keyword;
    private final ResultCallback callback;
    private final UserApiClient apiManager;

    UserDownloadTask2(UserApiClient apiManager, String userId, String type, String keyword, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.type = type;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserDownloadResult> doInBackground(Void... params) {
        return apiManager.api.postUserText(this.userId, this.type, this.keyword, apiManager.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<UserDownloadResult> apiResponse) {
        if (callback == null) {
            return;
        }
        // Only a null response is treated as failure, reported as code 502 with a fixed
        // connection-failure message. A non-null response goes to onApiSuccess even when
        // isSuccess() is false, so the listener must check it.
        if (apiResponse == null) {
            callback.onApiFailure(502, "连接服务器失败");
            return;
        }
        callback.onApiSuccess(apiResponse);
    }
}
