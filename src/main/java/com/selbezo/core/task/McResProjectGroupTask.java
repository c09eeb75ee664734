/*
 * Fetches a project's group on a worker thread from project id, group key and page size. On the
 * main thread it passes the whole ApiResponse to onApiSuccess without checking isSuccess. A null
 * response logs the getMcResProjectGroup error event and, if a callback exists, reports
 * CONNECTION_ERROR_CODE.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * 根据分组key获取分组.
 */
class McResProjectGroupTask extends AsyncTask<Void, Void, ApiResponse<McResourceProjectDetailEntity>> {
    private final ResourceServiceImpl client;
    private final int projectId;
    private final String groupKey;
    private final int pageSize;
    private final ResultCallback callback;

    McResProjectGroupTask(ResourceServiceImpl client, int projectId, String groupKey, int pageSize, ResultCallback callback) {
        this.client = client;
        this.projectId = projectId;
        this.groupKey = groupKey;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<McResourceProjectDetailEntity> doInBackground(Void... params) {
        return client.apiService.getProjectDetail(projectId, groupKey, pageSize);
    }

    @Override
    protected void onPostExecute(ApiResponse<McResourceProjectDetailEntity> response) {
        // Because isSuccess is not consulted, the callback receives the ApiResponse wrapper and
        // must check its code itself.
        if (callback != null && response != null) {
            callback.onApiSuccess(response);
        } else {
            // This also runs when the callback is null and a response did arrive, so the error
            // event is logged in that case too.
            StatisticsUtil.reportEvent(client.context, "mcresourcesapi_error/getMcResProjectGroup", (String) null);
            if (callback != null) {
                callback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
            }
        }
    }
}
