/*
 * Fetches a comment's function status on a worker thread and hands the result to a callback on the
 * main thread; the repository starts it from deleteComment.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentFunctionStatus;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class CommentFunctionStatusTask extends AsyncTask<Void, Void, ApiResponse<CommentFunctionStatus>> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long commentId;
    final ResultCallback callback;

    CommentFunctionStatusTask(CommentRepository repository,  Map params, String action, long commentId, ResultCallback callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.commentId = commentId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentFunctionStatus> doInBackground(Void... voids) {
        return repository.api.getCommentFunctionStatus(params, action, commentId);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentFunctionStatus> result) {
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            // On success the whole ApiResponse is passed, not its unwrapped result, which matches
            // the ResultCallback<ApiResponse> that deleteComment takes.
            this.callback.onApiSuccess(result);
        } else {
            // Failure uses code 502 and a fixed message rather than the response's own code.
            this.callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
