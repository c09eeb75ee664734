/*
 * Searches map resources filtered by keyword and category and sorted by a field and order type,
 * one page at a time, on a worker thread. On the main thread any non-null response is passed
 * unchecked to onApiSuccess. A null response logs the getMcResSortedByCondition event and, if a
 * callback is present, reports CONNECTION_ERROR_CODE with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapResourceListItemRespone;
import com.selbezo.util.StatisticsUtil;

/**
 * 排序搜索资源.
 */
class McResSortedListTask extends AsyncTask<Void, Void, MapResourceListItemRespone> {
    private final ResourceServiceImpl client;
    private final int page;
    private final String keyword;
    private final String category;
    private final String sortField;
    private final String orderType;
    private final int pageSize;
    private final ResultCallback callback;

    McResSortedListTask(ResourceServiceImpl client, int page, String keyword, String category,
                               String sortField, String orderType, int pageSize, ResultCallback callback) {
        this.client = client;
        this.page = page;
        this.keyword = keyword;
        this.category = category;
        this.sortField = sortField;
        this.orderType = orderType;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected MapResourceListItemRespone doInBackground(Void... params) {
        // The six values go out in this fixed order, with pageSize last, unlike the constructor,
        // where pageSize comes before the callback.
        return client.apiService.getMapResourceListItemFiltered(page, keyword, category, sortField, orderType, pageSize);
    }

    @Override
    protected void onPostExecute(MapResourceListItemRespone respone) {
        // Failure is judged only by a null result. The statistics event fires whenever this test
        // fails, including when only the callback is null.
        if (callback != null && respone != null) {
            callback.onApiSuccess(respone);
        } else {
            StatisticsUtil.reportEvent(client.context, "mcresourcesapi_error/getMcResSortedByCondition", (String) null);
            if (callback != null) {
                callback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
            }
        }
    }
}
