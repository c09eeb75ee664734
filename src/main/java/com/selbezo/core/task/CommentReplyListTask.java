/*
 * Loads one page of replies to a comment on a worker thread and passes the full ApiResponse to a
 * ResponseCallback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResponseCallback;
import com.selbezo.model.result.CommentReplyResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentReplyListTask extends AsyncTask<Void, Void, ApiResponse<CommentReplyResult>> {
    final CommentRepository repository;
    final long commentId;
    final int page;
    final ResponseCallback<CommentReplyResult> callback;

    CommentReplyListTask(CommentRepository repository, long commentId, int page, ResponseCallback<CommentReplyResult> callback) {
        this.repository = repository;
        this.commentId = commentId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentReplyResult> doInBackground(Void... voids) {
        // Only the comment id and page are sent; there is no page size, unlike the comment list
        // request.
        return repository.api.getCommentReplies(commentId, page);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentReplyResult> result) {
        // A null callback or a null response means no callback is made.
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            this.callback.onResponse(result);
        } else {
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
