/*
 * Likes a reply to a comment on a worker thread and delivers the unwrapped result to a callback on
 * the main thread; the repository starts it from likeCommentReply.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class CommentReplyLikeTask extends AsyncTask<Void, Void, ApiResponse<CommentReplyLikeResult>> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long replyId;
    final String first;
    final String second;
    final ResultCallback callback;

    CommentReplyLikeTask(CommentRepository repository,  Map params, String action, long replyId, String first, String second, ResultCallback callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.replyId = replyId;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentReplyLikeResult> doInBackground(Void... voids) {
        // The action string is the repository's mappingNo argument, and first and second carry its
        // two ip strings in the order received.
        return repository.api.likeCommentReply(params, action, replyId, first, second);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentReplyLikeResult> result) {
        // A null callback or a null response ends the task with no callback.
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            this.callback.onApiSuccess(result.getResult());
        } else {
            // Failure forwards the server's code and message.
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
