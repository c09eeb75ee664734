/*
 * Fetches one page of a resource group on a worker thread. The request is chosen by page index,
 * page size, group type and sort order. On the main thread any non-null response goes to
 * onApiSuccess unchecked. A null response logs the getMcResGroupList error event and, if a
 * callback exists, reports CONNECTION_ERROR_CODE.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResourceRespones;
import com.selbezo.util.StatisticsUtil;

/**
 * 获取分组资源列表.
 */
class McResGroupListTask extends AsyncTask<Void, Void, MapReflashResourceRespones> {
    private final ResourceServiceImpl client;
    private final int pageIndex;
    private final int pageSize;
    private final String groupType;
    private final String sortOrder;
    private final ResultCallback callback;

    McResGroupListTask(ResourceServiceImpl client, int pageIndex, int pageSize, String groupType, String sortOrder, ResultCallback callback) {
        this.client = client;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.groupType = groupType;
        this.sortOrder = sortOrder;
        this.callback = callback;
    }

    @Override
    protected MapReflashResourceRespones doInBackground(Void... params) {
        return client.apiService.refreshMapResourceList(pageIndex, pageSize, groupType, sortOrder);
    }

    @Override
    protected void onPostExecute(MapReflashResourceRespones respones) {
        // Only null is treated as failure. A response object that carries an error is still
        // delivered as success.
        if (callback != null && respones != null) {
            callback.onApiSuccess(respones);
        } else {
            // This also runs when the callback is null, whatever the response was, so the event
            // can be logged with nobody notified.
            StatisticsUtil.reportEvent(client.context, "mcresourcesapi_error/getMcResGroupList", (String) null);
            if (callback != null) {
                callback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
            }
        }
    }
}
