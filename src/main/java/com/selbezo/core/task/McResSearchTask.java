/*
 * Searches map resources by keyword, page and page size on a worker thread. On the main thread any
 * non-null response goes to onApiSuccess. A null response logs the getMcResSearchByCondition event
 * and, when a callback exists, reports CONNECTION_ERROR_CODE with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.util.StatisticsUtil;

/**
 * 查询地图资源列表.
 */
class McResSearchTask extends AsyncTask<Void, Void, MapResourceListItemRespone> {
    private final ResourceServiceImpl client;
    private final int page;
    private final String keyword;
    private final int pageSize;
    private final ResultCallback callback;

    McResSearchTask(ResourceServiceImpl client, int page, String keyword, int pageSize, ResultCallback callback) {
        this.client = client;
        this.page = page;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected MapResourceListItemRespone doInBackground(Void... params) {
        // The arguments are passed in the order page, keyword, pageSize, which differs from the
        // constructor's order.
        return client.apiService.getMapResourceListItem(page, keyword, pageSize);
    }

    @Override
    protected void onPostExecute(MapResourceListItemRespone respone) {
        // A null callback sends control to the else branch even after a good response, so only the
        // event log happens.
        if (callback != null && respone != null) {
            callback.onApiSuccess(respone);
        } else {
            StatisticsUtil.reportEvent(client.context, "mcresourcesapi_error/getMcResSearchByCondition", (String) null);
            if (callback != null) {
                callback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
            }
        }
    }
}
