/*
 * Looks up information for one ip address on a worker thread and passes the full ApiResponse to a
 * callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.netapi.response.ApiResponse;

class IpInfoTask extends AsyncTask<Void, Void, ApiResponse<IpInfo>> {
    /**
     * The network client is read from this ApiService's api field rather than from a
     * CommentRepository.
     */
    final ApiService api;
    final String ip;
    final ResultCallback<ApiResponse<IpInfo>> callback;

    IpInfoTask(ApiService api, String ip, ResultCallback<ApiResponse<IpInfo>> callback) {
        this.api = api;
        this.ip = ip;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<IpInfo> doInBackground(Void... voids) {
        return api.api.fetchIpInfo(ip);
    }

    @Override
    protected void onPostExecute(ApiResponse<IpInfo> result) {
        // No callback is made when the callback or the response is null.
        if (this.callback == null || result == null) {
            return;
        }
        if (result.isSuccess()) {
            this.callback.onApiSuccess(result);
        } else {
            this.callback.onApiFailure(result.getCode(), result.getMsg());
        }
    }
}
