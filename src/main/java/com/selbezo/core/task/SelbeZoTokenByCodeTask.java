/*
 * Posts a login form built from a type value, an access token, an open id and the client's cookies
 * on a background thread, and reports the outcome on the main thread. The task's result type is
 * the raw ApiResponse, so onPostExecute accepts whatever doInBackground returns. A success passes
 * the whole response, a server failure passes its code and message, and a null response becomes
 * code 502 with a fixed connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.SelbeZoTokenResult;
import com.selbezo.netapi.response.ApiResponse;

class SelbeZoTokenByCodeTask extends AsyncTask<Void, Void, ApiResponse> {
    private final UserApiClient apiManager;
    private final int type;
    private final String accessToken;
    private final String openId;
    private final ResultCallback callback;
    SelbeZoTokenByCodeTask(UserApiClient apiManager, int type, String accessToken, String openId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.type = type;
        this.accessToken = accessToken;
        this.openId = openId;
        this.callback = callback;
    }

    /**
     * The narrower ApiResponse<SelbeZoTokenResult> return type is a legal covariant override of the
     * raw result type.
     */
    @Override
    protected ApiResponse<SelbeZoTokenResult> doInBackground(Void... params) {
        return apiManager.api.postUserForm(this.type, this.accessToken, this.openId, apiManager.getCookies());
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
