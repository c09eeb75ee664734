/*
 * Fetches a token using only the client's cookies on a background thread, then reports on the main
 * thread. When isSuccess() holds, it passes the whole ApiResponse to onApiSuccess. When it does
 * not, the response's code and message go to onApiFailure, and when the call returned null, code
 * 502 and a fixed connection-failure message do.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.SelbeZoTokenResult;
import com.selbezo.netapi.response.ApiResponse;

class SelbeZoTokenTask extends AsyncTask<Void, Void, ApiResponse<SelbeZoTokenResult>> {

    private final ResultCallback callback;
    private final UserApiClient apiManager;

    SelbeZoTokenTask(UserApiClient apiManager, ResultCallback callback) {
        this.apiManager = apiManager;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<SelbeZoTokenResult> doInBackground(Void... params) {
        return apiManager.api.getSelbeZoToken(apiManager.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<SelbeZoTokenResult> response) {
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
