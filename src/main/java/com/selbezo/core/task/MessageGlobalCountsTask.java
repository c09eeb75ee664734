/*
 * Fetches global message counts through getMessageGlobalInfoV2 with the stored cookies on a worker
 * thread. It hands the whole ApiResponse to onApiSuccess on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.netapi.response.ApiResponse;

class MessageGlobalCountsTask extends AsyncTask<Void, Void, ApiResponse<MessageGlobalCounts>> {
    private final MessageCenterApi client;
    private final ResultCallback callback;

    MessageGlobalCountsTask(MessageCenterApi client, ResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MessageGlobalCounts> doInBackground(Void... params) {
        return client.netService.getMessageGlobalInfoV2(client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<MessageGlobalCounts> response) {
        // There is no isSuccess check: an unsuccessful response still reaches onApiSuccess, and a
        // null response triggers no callback. Callers must test the response themselves.
        if (callback != null && response != null) {
            callback.onApiSuccess(response);
        }
    }

}
