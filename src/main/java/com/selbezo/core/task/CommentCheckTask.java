/*
 * Checks a comment flag for a post and a user on a worker thread, then unwraps the typed result
 * for the callback. Success and server errors come from the response itself, while a missing
 * response is reported separately.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.netapi.response.ApiResponse;

class CommentCheckTask extends AsyncTask<Void, Void, ApiResponse<CommentCheckEntity>> {
    final ContributeCore owner;
    final long postId;
    final long userId;
    final ResultCallback<CommentCheckEntity> callback;

    CommentCheckTask(ContributeCore owner, long postId, long userId,
                     ResultCallback<CommentCheckEntity> callback) {
        this.owner = owner;
        this.postId = postId;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentCheckEntity> doInBackground(Void... voids) {
        return owner.api.checkCommentFlag(owner.getCookies(), postId, userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentCheckEntity> response) {
        // Both callback and response must be non-null before the response's status is read; on
        // success only the unwrapped entity reaches the callback.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        } else if (callback != null) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
