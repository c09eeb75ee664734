/*
 * Sends a request map, path, user id and content through netService.deleteNormalMessage on a
 * worker thread, with no cookies read. On the main thread it unwraps a successful response's
 * JSONObject for onApiSuccess. Otherwise it passes the code and message to onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

class MessageJsonSendTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    private final MessageCenterApi client;
    /**
     * This is a raw Map handed on as the request params. It is read as this.params because
     * doInBackground's varargs are also named params.
     */
    private final Map params;
    private final String path;
    private final long userId;
    private final String content;
    private final ResultCallback callback;

    MessageJsonSendTask(MessageCenterApi client, Map params, String path, long userId, String content, ResultCallback callback) {
        this.client = client;
        this.params = params;
        this.path = path;
        this.userId = userId;
        this.content = content;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... params) {
        return client.netService.deleteNormalMessage(this.params, path, userId, content);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> response) {
        // A null response or a null callback ends the task silently.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }

}
