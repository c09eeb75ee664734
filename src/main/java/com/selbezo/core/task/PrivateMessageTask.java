/*
 * Fetches a single private message, identified by userId and messageId, through the owner's
 * netService on a background thread, sending the owner's cookies with the request. onPostExecute
 * runs on the main thread and passes the unwrapped MessageCenterPrivateResult to the callback, or
 * the server's code and message on failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterPrivateResult;
import com.selbezo.netapi.response.ApiResponse;

class PrivateMessageTask extends AsyncTask<Void, Void, ApiResponse<MessageCenterPrivateResult>> {
    final MessageCenterApi owner;
    final long userId;
    final long messageId;
    final ResultCallback<MessageCenterPrivateResult> callback;

    PrivateMessageTask(MessageCenterApi owner, long userId, long messageId, ResultCallback<MessageCenterPrivateResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageCenterPrivateResult> doInBackground(Void... voids) {
        return owner.netService.getMessagePrivate(owner.getCookies(), userId, messageId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageCenterPrivateResult> response) {
        // With a null response or no callback, the task ends without reporting anything.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
