/*
 * Loads one page of replies to a message in the background: the owner's cookies, userId, messageId
 * and pageIndex go to netService.getMessageReplyList. onPostExecute runs on the main thread and
 * gives the callback the unwrapped MessageListReplyResult, or the failure code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.netapi.response.ApiResponse;

class ReplyListTask extends AsyncTask<Void, Void, ApiResponse<MessageListReplyResult>> {
    final MessageCenterApi owner;
    final long userId;
    final long messageId;
    final int pageIndex;
    final ResultCallback<MessageListReplyResult> callback;

    ReplyListTask(MessageCenterApi owner, long userId, long messageId, int pageIndex, ResultCallback<MessageListReplyResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.messageId = messageId;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageListReplyResult> doInBackground(Void... voids) {
        return owner.netService.getMessageReplyList(owner.getCookies(), userId, messageId, pageIndex);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageListReplyResult> response) {
        // If the response is null, neither callback method is called, unlike
        // SendPrivateMessageTask, which reports 502.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
