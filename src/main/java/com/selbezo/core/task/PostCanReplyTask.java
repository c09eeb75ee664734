/*
 * Asks whether a user may reply to a post, running the request off the main thread and giving the
 * callback either the unwrapped result or an error.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;

class PostCanReplyTask extends AsyncTask<Void, Void, ApiResponse<PostCanComment>> {
    final ContributeCore owner;
    final long postId;
    /**
     * Unlike the long post id, the user id is held as an int and passed through unchanged.
     */
    final int userId;
    final ResultCallback<PostCanComment> callback;

    PostCanReplyTask(ContributeCore owner, long postId, int userId,
                     ResultCallback<PostCanComment> callback) {
        this.owner = owner;
        this.postId = postId;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostCanComment> doInBackground(Void... voids) {
        return owner.api.checkPostCanReply(owner.getCookies(), postId, userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostCanComment> apiResponse) {
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        } else if (callback != null) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
