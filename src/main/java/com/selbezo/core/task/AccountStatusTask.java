/*
 * Calls api.refreshSelbeZoToken with the shared client's cookies on a background thread, then maps
 * the outcome onto the callback on the main thread. A success passes the whole response, a
 * server-side failure passes its code and message, and a null response becomes failure code 502
 * with a fixed connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class AccountStatusTask extends AsyncTask<Void, Void, ApiResponse> {

    private final UserApiClient apiManager;
    private final ResultCallback callback;

    AccountStatusTask(UserApiClient apiManager, ResultCallback callback) {
        this.apiManager = apiManager;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return apiManager.api.refreshSelbeZoToken(apiManager.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (callback != null) {
            if (response != null) {
                if (response.isSuccess()) {
                    callback.onApiSuccess(response);
                } else {
                    callback.onApiFailure(response.getCode(), response.getMsg());
                }
            } else {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
