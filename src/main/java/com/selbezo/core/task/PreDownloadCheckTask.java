/*
 * Sends resourceId and forceCheck with the client's stored cookies through
 * client.apiService.setResourceFavorite on a worker thread. On the main thread any non-null
 * ApiResponse goes to onApiSuccess without an isSuccess check. A null one logs the
 * preDownloadCheck event and reports CONNECTION_ERROR_CODE.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * 资源下载前校验.
 */
class PreDownloadCheckTask extends AsyncTask<Void, Void, ApiResponse<String>> {
    private final ResourceServiceImpl client;
    private final long resourceId;
    private final boolean forceCheck;
    private final ResultCallback callback;

    PreDownloadCheckTask(ResourceServiceImpl client, long resourceId, boolean forceCheck, ResultCallback callback) {
        this.client = client;
        this.resourceId = resourceId;
        this.forceCheck = forceCheck;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<String> doInBackground(Void... params) {
        return client.apiService.setResourceFavorite(resourceId, forceCheck, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // Only null counts as failure, so the callback must read the response's own code to spot a
        // rejected request.
        if (callback != null && response != null) {
            callback.onApiSuccess(response);
        } else {
            // This also runs when the callback is null after a good response, so the error event
            // can be logged with no one notified.
            StatisticsUtil.reportEvent(client.context, "mcresourcesapi_error/preDownloadCheck", (String) null);
            if (callback != null) {
                callback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
            }
        }
    }
}
