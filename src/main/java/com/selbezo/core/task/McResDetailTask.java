/*
 * Fetches the details of one resource by its id on a worker thread. On the main thread it passes
 * any non-null response to onApiSuccess. A null response is logged as a statistics event and
 * reported as a connection failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.util.StatisticsUtil;

/**
 * 获取地图资源详情信息.
 */
class McResDetailTask extends AsyncTask<Void, Void, ResourceDetailRespone> {
    private final ResourceServiceImpl client;
    private final String resourceId;
    private final ResultCallback callback;

    McResDetailTask(ResourceServiceImpl client, String resourceId, ResultCallback callback) {
        this.client = client;
        this.resourceId = resourceId;
        this.callback = callback;
    }

    @Override
    protected ResourceDetailRespone doInBackground(Void... params) {
        return client.apiService.getResourceDetail(resourceId);
    }

    @Override
    protected void onPostExecute(ResourceDetailRespone respone) {
        // The else branch also runs when the callback is null and the response is not. In that
        // case the error event is logged even though a response arrived.
        if (callback != null && respone != null) {
            callback.onApiSuccess(respone);
        } else {
            StatisticsUtil.reportEvent(client.context, "mcresourcesapi_error/getMcResDetails", (String) null);
            if (callback != null) {
                callback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
            }
        }
    }
}
