/*
 * Runs one paged item query for a url on a worker thread via HeadlineApiClient's api. On the UI
 * thread it gives a ResultCallback either the unwrapped items or the server's code and message,
 * and each failure also fires a statistics event under the client's context.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * Fetches one page of headline items for a page of a url template, always as the Android device type.
 */
class HeadlineListTask extends AsyncTask
{
    final ResultCallback callback;
    final String url;
    final HeadlineApiClient owner;
    final int pageSize;
    final int pageNum;

    HeadlineListTask(HeadlineApiClient owner, int pageNum, String url, int pageSize, ResultCallback callback)
    {
        this.owner = owner;
        this.pageNum = pageNum;
        this.url = url;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    protected ApiResponse<HeadlineItemsListEntity> fetchInBackground(Void... uris)
    {
        // Callers cannot choose the device type; pageNum and pageSize go through unchanged, with
        // no range check here.
        return owner.api.getItemsByUrl(pageNum, McResourceDeviceTypeEnums.android.getCode(), url, pageSize);
    }

    protected void deliverResult(ApiResponse<HeadlineItemsListEntity> apiResponse)
    {
        // With a null callback or null response the task ends with no callback and no event.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                // The event is named headlineapi_error/headlineRequest and is sent before
                // onApiFailure.
                StatisticsUtil.reportEvent(owner.context, (new StringBuilder()).append("headlineapi_error").append("/headlineRequest").toString(), null);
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
