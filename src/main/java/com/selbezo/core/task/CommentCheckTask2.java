/*
 * Checks one comment by id on a worker thread and delivers the unwrapped entity to a callback on
 * the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.netapi.response.ApiResponse;

class CommentCheckTask2 extends AsyncTask<Void, Void, ApiResponse<CommentCheckEntity>> {
    final CommentRepository repository;
    final long commentId;
    final ResultCallback<CommentCheckEntity> callback;

    CommentCheckTask2(CommentRepository repository, long commentId, ResultCallback<CommentCheckEntity> callback) {
        this.repository = repository;
        this.commentId = commentId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentCheckEntity> doInBackground(Void... voids) {
        return repository.api.checkComment(commentId);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentCheckEntity> result) {
        // A missing callback or a null response ends the task without any callback.
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            this.callback.onApiSuccess(result.getResult());
        } else {
            // An unsuccessful response is reported as code 502 with a fixed message, not with the
            // code the response carries.
            this.callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
