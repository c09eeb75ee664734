/*
 * Submits a comment request with three ids and two strings on a worker thread, then passes the
 * response to a callback on the main thread. The repository creates it for submitCommentReport,
 * and the seven stored values go to the api call in the order they were given to the constructor.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

import java.util.Map;

class CommentBaseSubmitTask extends AsyncTask<Void, Void, BaseRespone> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long commentId;
    final long first;
    final long second;
    final String third;
    final String fourth;
    final ResultCallback callback;

    CommentBaseSubmitTask(CommentRepository repository,  Map params, String action, long commentId, long first, long second, String third, String fourth, ResultCallback callback) {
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
    protected BaseRespone doInBackground(Void... voids) {
        return repository.api.submitComment(params, action, commentId, first, second, third, fourth);
    }

    @Override
    protected void onPostExecute(BaseRespone result) {
        if (this.callback == null) {
            return;
        }
        // Only a non-null response reaches the callback; a null one ends the task with no callback
        // at all.
        if (result != null) {
            this.callback.onApiSuccess(result);
        }
    }
}
