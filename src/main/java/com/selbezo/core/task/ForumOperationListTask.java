/*
 * Fetches the forum operation list for userId with the given offsetId and count on a background
 * thread, sending the client's cookies, and reports to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumOperationList;
import com.selbezo.netapi.response.ApiResponse;

class ForumOperationListTask extends AsyncTask<Void, Void, ApiResponse<ForumOperationList>> {
    final ForumApiClient api;
    final long userId;
    final long offsetId;
    final int count;
    final ResultCallback callback;

    ForumOperationListTask(ForumApiClient api, long userId, long offsetId, int count, ResultCallback callback) {
        this.api = api;
        this.userId = userId;
        this.offsetId = offsetId;
        this.count = count;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ForumOperationList> doInBackground(Void... params) {
        return api.api.getForumOperationList(api.getCookies(), userId, offsetId, count);
    }

    @Override
    protected void onPostExecute(ApiResponse<ForumOperationList> response) {
        // A null response is turned into failure code 502 with a fixed message; nothing is
        // reported without a callback.
        if (callback == null || response == null) {
            if (callback != null) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        } else if (response.isSuccess()) {
            // The callback receives the whole response, not the ForumOperationList inside it.
            callback.onApiSuccess(response);
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
