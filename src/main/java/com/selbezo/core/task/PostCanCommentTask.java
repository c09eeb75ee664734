/*
 * Requests, in the background, a PostCanComment result for one post and user using the owner's
 * cookies, and reports it on the main thread. On success the callback gets the whole ApiResponse,
 * and on failure it gets the response's code and message. When there is no response it gets 502
 * with a fixed connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;

class PostCanCommentTask extends AsyncTask<Void, Void, ApiResponse<PostCanComment>> {
    final ForumApiClient owner;
    /**
     * postId and userId are both longs and are passed in this order, so swapping them at the
     * constructor still compiles.
     */
    final long postId;
    final long userId;
    final ResultCallback callback;

    PostCanCommentTask(ForumApiClient owner, long postId, long userId, ResultCallback callback) {
        this.owner = owner;
        this.postId = postId;
        this.userId = userId;
        this.callback = callback;
    }

    protected ApiResponse<PostCanComment> requestInBackground(Void... params) {
        return owner.api.a(owner.getCookies(), postId, userId);
    }

    protected void deliverResult(ApiResponse<PostCanComment> result) {
        // Example: a non-null result whose isSuccess() is false passes the server's code and msg
        // to onApiFailure unchanged.
        if ((callback != null) && (result != null)) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result);
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        } else if (callback != null) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }

    @Override
    protected ApiResponse<PostCanComment> doInBackground(Void... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostCanComment> result) {
        deliverResult(result);
    }
}
