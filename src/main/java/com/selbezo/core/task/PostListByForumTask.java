/*
 * Loads one page of posts for forumId from the forum API on a worker thread, cookies attached, and
 * hands the PostList to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListByForumTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ForumApiClient api;
    final long forumId;
    final int page;
    final ResultCallback callback;

    PostListByForumTask(ForumApiClient api, long forumId, int page, ResultCallback callback) {
        this.api = api;
        this.forumId = forumId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostList> doInBackground(Void... params) {
        return api.api.getForumPostList(api.getCookies(), forumId, page);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostList> response) {
        // No response is treated as failure 502; the callback must be non-null for any report.
        if (callback == null || response == null) {
            if (callback != null) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        } else if (response.isSuccess()) {
            // Only the unwrapped PostList is delivered on success.
            callback.onApiSuccess(response.getResult());
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
