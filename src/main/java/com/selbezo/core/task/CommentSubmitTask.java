/*
 * Publishes a new comment on a worker thread and reports the outcome to a typed
 * ResultCallback<CommentSubmitResult> on the main thread. The repository starts it from
 * publishComment; whenever a callback is set, exactly one callback method runs, with the unwrapped
 * result on success.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class CommentSubmitTask extends AsyncTask<Void, Void, ApiResponse<CommentSubmitResult>> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long commentId;
    final long targetId;
    final String content;
    final int type;
    final String extra;
    final ResultCallback<CommentSubmitResult> callback;

    /**
     * Takes its values positionally; the repository passes user_id, itemId, islandId, type and
     * content, which land in commentId, targetId, content, type and extra.
     */
    CommentSubmitTask(CommentRepository repository, Map params, String action,
                      long commentId, long targetId, String content, int type,
                      String extra, ResultCallback<CommentSubmitResult> callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.commentId = commentId;
        this.targetId = targetId;
        this.content = content;
        this.type = type;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentSubmitResult> doInBackground(Void... voids) {
        // Runs on the worker thread; the response, or null, is handed to onPostExecute.
        return repository.api.publishComment(params, action, commentId, targetId, content, type, extra);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentSubmitResult> result) {
        // A null callback ends the task without any callback. A null response (the request
        // failed) is reported as failure code 502 with a fixed message.
        if (this.callback == null) {
            return;
        }
        if (result == null) {
            this.callback.onApiFailure(502, "连接服务器失败");
        } else if (result.isSuccess()) {
            this.callback.onApiSuccess(result.getResult());
        } else {
            // A delivered but unsuccessful response forwards the server's code and message.
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
