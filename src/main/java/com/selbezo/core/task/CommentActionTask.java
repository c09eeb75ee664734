/*
 * Sends one comment action request on a worker thread and reports the response to a callback on
 * the main thread. The repository builds and starts each instance; doInBackground makes the
 * blocking api call and onPostExecute picks success or failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

import java.util.Map;

class CommentActionTask extends AsyncTask<Void, Void, BaseRespone> {
    final CommentRepository repository;
    final Map params;
    final String action;
    final long userId;
    final long targetId;
    final ResultCallback callback;

    CommentActionTask(CommentRepository repository,  Map params, String action, long userId, long targetId, ResultCallback callback) {
        this.repository = repository;
        this.params = params;
        this.action = action;
        this.userId = userId;
        this.targetId = targetId;
        this.callback = callback;
    }

    @Override
    protected BaseRespone doInBackground(Void... voids) {
        return repository.api.reportComment(params, action, userId, targetId);
    }

    @Override
    protected void onPostExecute(BaseRespone result) {
        if (this.callback == null) {
            return;
        }
        // Any non-null response counts as success here, whatever its content; only null is
        // reported as failure code 502 with a fixed message.
        if (result != null) {
            this.callback.onApiSuccess(result);
        } else {
            this.callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
