/*
 * Posts a reply to a comment on a worker thread and reports the outcome to a callback on the main
 * thread. With a callback set, exactly one of three outcomes is delivered: a 502 failure for a
 * null response, the unwrapped result on success, or the server's code and message otherwise.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.CommentReplyResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class CommentReplyTask extends AsyncTask<Void, Void, ApiResponse<CommentReplyResult>> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long commentId;
    final String first;
    final String second;
    final String third;
    final String fourth;
    final ResultCallback callback;

    CommentReplyTask(CommentRepository repository,  Map params, String action, long commentId, String first, String second, String third, String fourth, ResultCallback callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.commentId = commentId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<CommentReplyResult> doInBackground(Void... voids) {
        // The repository's user id, nickname, content and final id strings arrive here as first
        // through fourth, in that order, and are passed on unchanged.
        return repository.api.replyComment(params, action, commentId, first, second, third, fourth);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentReplyResult> result) {
        // A null callback ends here. A null response (the request failed) is reported as failure
        // code 502 with a fixed message.
        if (this.callback == null) {
            return;
        }
        if (result == null) {
            this.callback.onApiFailure(502, "连接服务器失败");
        } else if (result.isSuccess()) {
            // Success hands over result.getResult(), the inner CommentReplyResult.
            this.callback.onApiSuccess(result.getResult());
        } else {
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
