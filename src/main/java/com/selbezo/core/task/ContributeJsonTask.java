/*
 * Sends a contribution-state update off the UI thread. doInBackground forwards cookies, url,
 * userId, path, body and type to the session api's updateContributeState, and onPostExecute
 * reports the JSON result to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

class ContributeJsonTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    final ContributeApiClient session;
    final Map cookies;
    final String url;
    final long userId;
    final int type;
    final String path;
    final String body;
    final ResultCallback callback;

    /**
     * The int type comes last here, after path and body, and is passed last to
     * updateContributeState as well, so callers must follow this order.
     */
    ContributeJsonTask(ContributeApiClient session,
                       Map cookies,
                       String url,
                       long userId,
                       String path,
                       String body,
                       int type,
                       ResultCallback callback) {
        this.session = session;
        this.cookies = cookies;
        this.url = url;
        this.userId = userId;
        this.path = path;
        this.body = body;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... params) {
        return session.api.updateContributeState(cookies, url, userId, path, body, type);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> result) {
        // Success passes the unwrapped JSONObject, and failure passes code and message. A null
        // response reports nothing.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result.getResult());
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
