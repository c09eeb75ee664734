/*
 * Pages through a user's follow list. On a background thread it calls getUserFollowList with the
 * client's cookies, the user id, a boolean flag, a timestamp and a page number, then gives the
 * result to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserResult;
import com.selbezo.netapi.response.ApiResponse;

class UserQueryTask extends AsyncTask<Void, Void, ApiResponse<UserResult>> {

    private final int page;
    private final long timestamp;
    private final long userId;
    private final boolean flag;
    private final ResultCallback callback;
    private final UserApiClient apiManager;

    UserQueryTask(UserApiClient apiManager, long id, boolean flag, long timestamp, int page, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = id;
        this.flag = flag;
        this.timestamp = timestamp;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserResult> doInBackground(Void... params) {
        return apiManager.api.getUserFollowList(apiManager.getCookies(), this.userId, this.flag, this.timestamp, this.page);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserResult> apiUserResult) {
        if (callback == null) {
            return;
        }
        // A null response becomes code 502. Any other response, including one whose isSuccess() is
        // false, goes to onApiSuccess.
        if (apiUserResult == null) {
            callback.onApiFailure(502, "连接服务器失败");
            return;
        }
        callback.onApiSuccess(apiUserResult);
    }
}
