/*
 * Fetches first-entry data through the shared client's api with its cookies on a background thread
 * and reports it to the callback on the main thread. A successful response is unwrapped so the
 * callback gets only the payload. A failed one yields its code and message, and a null one yields
 * code 502.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.FirstEnterAppResult;
import com.selbezo.netapi.response.ApiResponse;

class FirstEnterAppTask extends AsyncTask<Void, Void, ApiResponse<FirstEnterAppResult>> {
    private final ResultCallback callback;
    private final UserApiClient apiManager;

    FirstEnterAppTask(UserApiClient apiManager, ResultCallback callback) {
        this.apiManager = apiManager;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<FirstEnterAppResult> doInBackground(Void... params) {
        return apiManager.api.getFirstEnterApp(apiManager.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<FirstEnterAppResult> apiResponse) {
        if (callback != null) {
            if (apiResponse != null) {
                if (apiResponse.isSuccess()) {
                    // Unlike the token tasks, the callback receives getResult() rather than the
                    // ApiResponse wrapper, so the listener sees the FirstEnterAppResult itself.
                    callback.onApiSuccess(apiResponse.getResult());
                } else {
                    callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                }
            } else {
                callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }
}
