/*
 * Loads one page of comments on a worker thread and hands the whole ApiResponse to a
 * ResponseCallback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResponseCallback;
import com.selbezo.model.result.CommentListResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentListTask extends AsyncTask<Void, Void, ApiResponse<CommentListResult>> {
    final CommentRepository repository;
    final long commentId;
    final int page;
    final int pageSize;
    final ResponseCallback<CommentListResult> callback;

    CommentListTask(CommentRepository repository, long commentId, int page, int pageSize, ResponseCallback<CommentListResult> callback) {
        this.repository = repository;
        this.commentId = commentId;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentListResult> doInBackground(Void... voids) {
        // page and pageSize are passed straight through; the repository fills them from its
        // clientId and pageInfo arguments, in that order.
        return repository.api.getCommentList(commentId, page, pageSize);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentListResult> result) {
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // Success calls onResponse with the full response rather than its inner result.
            this.callback.onResponse(result);
        } else {
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
