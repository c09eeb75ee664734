/*
 * Loads extra comment data as a JSON object on a worker thread and reports it to a callback on the
 * main thread; the repository starts it from loadCommentExtra, passing an ip and a session id as
 * the two strings.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

class CommentJsonTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long commentId;
    final String first;
    final String second;
    final ResultCallback callback;

    CommentJsonTask(CommentRepository repository, Map params, String action, long commentId, String first, String second, ResultCallback callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.commentId = commentId;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... voids) {
        return repository.api.getCommentInfo(params, action, commentId, first, second);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> result) {
        // A null callback or a null response ends the task with no callback.
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            this.callback.onApiSuccess(result.getResult());
        } else {
            // A failed response forwards the server's own code and message unchanged.
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
