/*
 * Fetches a user's notifications after a given id on a worker thread, sending the client's stored
 * cookies. On the main thread a successful response is unwrapped for onApiSuccess. Otherwise its
 * code and message go to onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageCenterNotifyResult;
import com.selbezo.netapi.response.ApiResponse;

class MessageCenterNotifyTask extends AsyncTask<Void, Void, ApiResponse<MessageCenterNotifyResult>> {
    private final MessageCenterApi client;
    private final long userId;
    private final long lastId;
    private final ResultCallback callback;

    MessageCenterNotifyTask(MessageCenterApi client, long userId, long lastId, ResultCallback callback) {
        this.client = client;
        this.userId = userId;
        this.lastId = lastId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageCenterNotifyResult> doInBackground(Void... params) {
        return client.netService.getMessageNotify(client.getCookies(), userId, lastId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageCenterNotifyResult> response) {
        // A null response or a null callback ends the task quietly, with neither callback called.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }

}
