/*
 * Sends a request map, path, user id, integer message type and content through
 * netService.setMessageRead on a worker thread, without cookies. On the main thread a successful
 * response's JSONObject goes to onApiSuccess. A failed one sends its code and message to
 * onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

class MessageTypedSendTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    private final MessageCenterApi client;
    /**
     * This is a raw Map forwarded unchanged as the request params. doInBackground must write
     * this.params because its own varargs are also called params.
     */
    private final Map params;
    private final String path;
    private final long userId;
    private final int messageType;
    private final String content;
    private final ResultCallback callback;

    MessageTypedSendTask(MessageCenterApi client, Map params, String path, long userId, int messageType, String content, ResultCallback callback) {
        this.client = client;
        this.params = params;
        this.path = path;
        this.userId = userId;
        this.messageType = messageType;
        this.content = content;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... params) {
        return client.netService.setMessageRead(this.params, path, userId, messageType, content);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> response) {
        // If the response or the callback is null, no callback is made at all.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }

}
