/*
 * Fetches message counts for one user through getMessageGlobalInfo, with the client's stored
 * cookies, on a worker thread. On the main thread it delivers the unwrapped result when isSuccess
 * holds, or else the code and message to onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.netapi.response.ApiResponse;

class MessageGlobalCountByIdTask extends AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>> {
    private final MessageCenterApi client;
    private final long userId;
    private final ResultCallback callback;

    MessageGlobalCountByIdTask(MessageCenterApi client, long userId, ResultCallback callback) {
        this.client = client;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageGlobalCounts> doInBackground(Void... params) {
        return client.netService.getMessageGlobalInfo(client.getCookies(), userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageGlobalCounts> response) {
        // If the response is null, nothing is reported, so the caller gets no callback at all.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }

}
