/*
 * Loads the system message list for one user from sinceId in the background through the owner's
 * netService.getMessageSystemList, sending the owner's cookies. The constructor only records its
 * arguments, and onPostExecute delivers the unwrapped result or the failure code and message on
 * the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListSystemResult;
import com.selbezo.netapi.response.ApiResponse;

class SystemListTask extends AsyncTask<Void, Void, ApiResponse<MessageListSystemResult>> {
    final MessageCenterApi owner;
    final long userId;
    final long sinceId;
    final ResultCallback<MessageListSystemResult> callback;

    SystemListTask(MessageCenterApi owner, long userId, long sinceId, ResultCallback<MessageListSystemResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.sinceId = sinceId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageListSystemResult> doInBackground(Void... voids) {
        return owner.netService.getMessageSystemList(owner.getCookies(), userId, sinceId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageListSystemResult> response) {
        // A null response ends the task with no callback.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
