/*
 * Searches headline articles by keyword, one page of the given size at a time, on a worker thread
 * through HeadlineApiClient's api, always as the Android device type. On the UI thread it hands a
 * ResultCallback the unwrapped items on success, or logs a statistics event and passes the code
 * and message on failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class HeadlineSearchTask extends AsyncTask
{
    final ResultCallback callback;
    final String keyword;
    final HeadlineApiClient owner;
    final int page;
    final int size;

    HeadlineSearchTask(HeadlineApiClient owner, int page, int size, String keyword, ResultCallback callback)
    {
        this.owner = owner;
        this.page = page;
        this.size = size;
        this.keyword = keyword;
        this.callback = callback;
    }

    protected ApiResponse<HeadlineItemsListEntity> fetchInBackground(Void... uris)
    {
        // The api takes device type, page, size, keyword in that order, with the device type put
        // first ahead of the constructor's page, size, keyword.
        return owner.api.searchArticles(McResourceDeviceTypeEnums.android.getCode(), page, size, keyword);
    }

    protected void deliverResult(ApiResponse<HeadlineItemsListEntity> apiResponse)
    {
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                // Logs headlineapi_error/headlineSearchRequest before onApiFailure; nothing is
                // logged when the callback or response is null.
                StatisticsUtil.reportEvent(owner.context, (new StringBuilder()).append("headlineapi_error").append("/headlineSearchRequest").toString(), null);
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((ApiResponse<HeadlineItemsListEntity>) result);
    }
}
