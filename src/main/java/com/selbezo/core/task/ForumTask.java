/*
 * Loads one forum identified by categoryId and forumId from the forum API in the background, with
 * the client's cookies, and hands it to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.netapi.response.ApiResponse;

class ForumTask extends AsyncTask<Void, Void, ApiResponse<Forum>> {
    final ForumApiClient api;
    final int categoryId;
    final long forumId;
    final ResultCallback callback;

    ForumTask(ForumApiClient api, int categoryId, long forumId, ResultCallback callback) {
        this.api = api;
        this.categoryId = categoryId;
        this.forumId = forumId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<Forum> doInBackground(Void... params) {
        return api.api.getForum(api.getCookies(), categoryId, forumId);
    }

    @Override
    protected void onPostExecute(ApiResponse<Forum> response) {
        // A null response ends the task silently; success delivers the unwrapped Forum, failure
        // the response's code and message.
        if (callback == null || response == null) return;
        if (response.isSuccess()) {
            callback.onApiSuccess(response.getResult());
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
