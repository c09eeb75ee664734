/*
 * Fetches the like count of one comment on a worker thread and delivers the unwrapped result to a
 * callback on the main thread. The repository starts it from loadCommentLikeCount with the same
 * argument shape it uses for likeCommentReply.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class CommentLikeNumTask extends AsyncTask<Void, Void, ApiResponse<CommentLikeNumResult>> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long commentId;
    final String first;
    final String second;
    final ResultCallback callback;

    CommentLikeNumTask(CommentRepository repository, Map params, String action, long commentId, String first, String second, ResultCallback callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.commentId = commentId;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentLikeNumResult> doInBackground(Void... voids) {
        return repository.api.getCommentLikeNum(params, action, commentId, first, second);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentLikeNumResult> result) {
        // Nothing is delivered when there is no callback or the response is null.
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // Success passes result.getResult(), the inner CommentLikeNumResult, while failure
            // forwards the response's code and message.
            this.callback.onApiSuccess(result.getResult());
        } else {
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
