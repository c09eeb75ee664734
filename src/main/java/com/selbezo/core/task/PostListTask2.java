/*
 * Fetches a page of posts using userId, page and forumId from the forum API in the background with
 * the client's cookies, then passes the PostList to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListTask2 extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ForumApiClient api;
    final long userId;
    final int page;
    final long forumId;
    final ResultCallback callback;

    PostListTask2(ForumApiClient api, long userId, int page, long forumId, ResultCallback callback) {
        this.api = api;
        this.userId = userId;
        this.page = page;
        this.forumId = forumId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostList> doInBackground(Void... params) {
        return api.api.getPostList(api.getCookies(), userId, page, forumId);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostList> response) {
        // A null response is reported as failure code 502 with a fixed message; a null callback
        // suppresses every report.
        if (callback == null || response == null) {
            if (callback != null) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        } else if (response.isSuccess()) {
            // The callback gets the unwrapped PostList.
            callback.onApiSuccess(response.getResult());
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
