/*
 * Sends a private message in the background and reports the outcome on the main thread. Unlike the
 * other message tasks, it does not read the owner's cookies. Instead, the params map given by the
 * caller is passed to netService.sendMessagePrivate as the first argument, followed by title,
 * toUserId, body and fromUserId. Every outcome reaches a non-null callback, including a null
 * response.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessagePrivateSendResponeEntity;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class SendPrivateMessageTask extends AsyncTask<Void, Void, ApiResponse<MessagePrivateSendResponeEntity>> {
    final MessageCenterApi owner;
    /**
     * A raw Map supplied by the caller and passed on unchanged. The task keeps the reference
     * itself, so changes made to the map before doInBackground runs are seen by the request.
     */
    final Map params;
    final String title;
    final long toUserId;
    final String body;
    final long fromUserId;
    final ResultCallback<MessagePrivateSendResponeEntity> callback;

    SendPrivateMessageTask(MessageCenterApi owner, Map params, String title, long toUserId, String body, long fromUserId, ResultCallback<MessagePrivateSendResponeEntity> callback) {
        this.owner = owner;
        this.params = params;
        this.title = title;
        this.toUserId = toUserId;
        this.body = body;
        this.fromUserId = fromUserId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessagePrivateSendResponeEntity> doInBackground(Void... voids) {
        return owner.netService.sendMessagePrivate(params, title, toUserId, body, fromUserId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessagePrivateSendResponeEntity> response) {
        // A null response is reported to the caller as a failure with code 502.
        if (callback != null) {
            if (response == null) {
                callback.onApiFailure(502, "连接服务器失败");
            } else if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
