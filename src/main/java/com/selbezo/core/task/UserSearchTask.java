/*
 * Searches users by name. On a background thread it sends the client's cookies, a type, the
 * keyword and a page number to getUserByName, then hands the result to the callback on the main
 * thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

class UserSearchTask extends AsyncTask<Void, Void, ApiResponse<UserResult>> {

    private final int type;
    private final int page;
    private final String keyword;
    private final ResultCallback callback;

    private final UserApiClient apiManager;

    UserSearchTask(UserApiClient apiManager, int type, String keyword, int page, ResultCallback callback) {
        this.apiManager = apiManager;
        this.type = type;
        this.keyword = keyword;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserResult> doInBackground(Void... voids) {
        return apiManager.api.getUserByName(apiManager.getCookies(), this.type, this.keyword, this.page);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserResult> apiResponse) {
        if (callback == null) {
            return;
        }
        // A null response is reported as code 502. A non-null one, successful or not, goes to
        // onApiSuccess, so the listener checks isSuccess() itself.
        if (apiResponse == null) {
            callback.onApiFailure(502, "连接服务器失败");
            return;
        }
        callback.onApiSuccess(apiResponse);

    }
}
