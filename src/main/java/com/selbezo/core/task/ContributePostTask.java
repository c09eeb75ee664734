/*
 * Sends a JSON favorite request off the UI thread for ContributeTaskExecutor. doInBackground calls
 * addFavorite on the executor's api with cookies, url, userId, type, workId and extra, and
 * onPostExecute reports the JSON result or the failure code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

class ContributePostTask extends AsyncTask<Void, Void, ApiResponse<JSONObject>> {
    final ContributeTaskExecutor service;
    final Map cookies;
    final String url;
    final long userId;
    final String type;
    final String workId;
    final String extra;
    final ResultCallback callback;

    /**
     * ContributeTaskExecutor passes its path argument in as workId and its body argument as extra.
     */
    ContributePostTask(ContributeTaskExecutor service,
                       Map cookies,
                       String url,
                       long userId,
                       String type,
                       String workId,
                       String extra,
                       ResultCallback callback) {
        this.service = service;
        this.cookies = cookies;
        this.url = url;
        this.userId = userId;
        this.type = type;
        this.workId = workId;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<JSONObject> doInBackground(Void... params) {
        return service.api.addFavorite(cookies, url, userId, type, workId, extra);
    }

    @Override
    protected void onPostExecute(ApiResponse<JSONObject> result) {
        // A null response or null callback skips both callback methods.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result.getResult());
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
