/*
 * Requests system reply data for one message in the background, sending the owner's cookies,
 * userId, messageId and replyType, in that order, to netService.getMessageSystemReply. The
 * MessageCenterSystemReplyResult is unwrapped on the main thread and handed to onApiSuccess, and a
 * failed response gives onApiFailure its code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.netapi.response.ApiResponse;

class SystemReplyTask extends AsyncTask<Void, Void, ApiResponse<MessageCenterSystemReplyResult>> {
    final MessageCenterApi owner;
    final long userId;
    final long messageId;
    final int replyType;
    final ResultCallback<MessageCenterSystemReplyResult> callback;

    SystemReplyTask(MessageCenterApi owner, long userId, long messageId, int replyType, ResultCallback<MessageCenterSystemReplyResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.messageId = messageId;
        this.replyType = replyType;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageCenterSystemReplyResult> doInBackground(Void... voids) {
        return owner.netService.getMessageSystemReply(owner.getCookies(), userId, messageId, replyType);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageCenterSystemReplyResult> response) {
        // With a null response neither callback method runs, so the caller cannot tell it from a
        // request still in flight.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
