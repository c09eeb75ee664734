/*
 * Fetches a page of private message history for one user between startId and endId on a background
 * thread, and reports it on the main thread. The owner's cookies and these three values go to the
 * owner's netService.getMessageHistoryPrivateList in that order. The callback then gets the
 * unwrapped result, or the failure code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.netapi.response.ApiResponse;

class PrivateListPageTask extends AsyncTask<Void, Void, ApiResponse<MessageListPrivateResult>> {
    final MessageCenterApi owner;
    final long userId;
    final long startId;
    final long endId;
    final ResultCallback<MessageListPrivateResult> callback;

    PrivateListPageTask(MessageCenterApi owner, long userId, long startId, long endId, ResultCallback<MessageListPrivateResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.startId = startId;
        this.endId = endId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageListPrivateResult> doInBackground(Void... voids) {
        return owner.netService.getMessageHistoryPrivateList(owner.getCookies(), userId, startId, endId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageListPrivateResult> response) {
        // A null response fires no callback.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
