/*
 * Loads a page of replies for postId, with userId and page, from the forum API on a background
 * thread, sending the client's cookies, and gives the PostReplyList to the callback on the main
 * thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostReplyList;
import com.selbezo.netapi.response.ApiResponse;

class PostReplyListTask extends AsyncTask<Void, Void, ApiResponse<PostReplyList>> {
    final ForumApiClient api;
    final long userId;
    final int page;
    final long postId;
    final ResultCallback callback;

    PostReplyListTask(ForumApiClient api, long userId, int page, long postId, ResultCallback callback) {
        this.api = api;
        this.userId = userId;
        this.page = page;
        this.postId = postId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostReplyList> doInBackground(Void... params) {
        return api.api.getPostReplyList(api.getCookies(), userId, page, postId);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostReplyList> response) {
        // When no response comes back the callback is told code 502 with a fixed message.
        if (callback == null || response == null) {
            if (callback != null) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        } else if (response.isSuccess()) {
            callback.onApiSuccess(response.getResult());
        } else {
            // A non-success response forwards the server's own code and message.
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
