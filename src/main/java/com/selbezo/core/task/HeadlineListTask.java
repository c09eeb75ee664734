package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * Fetches one page of headline items for a type and keyword, always as the Android device type.
 */
class HeadlineListTask extends AsyncTask
{
    final ResultCallback callback;
    final String keyword;
    final HeadlineApiClient owner;
    final int page;
    final int type;

    HeadlineListTask(HeadlineApiClient owner, int type, String keyword, int page, ResultCallback callback)
    {
        this.owner = owner;
        this.type = type;
        this.keyword = keyword;
        this.page = page;
        this.callback = callback;
    }

    protected ApiResponse<HeadlineItemsListEntity> fetchInBackground(Void... uris)
    {
        // The device code is fixed here, so callers cannot request another platform's items.
        return owner.api.getItemsByUrl(type, McResourceDeviceTypeEnums.android.getCode(), keyword, page);
    }

    protected void deliverResult(ApiResponse<HeadlineItemsListEntity> apiResponse)
    {
        // With a null callback or response, nothing is reported or counted.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                // Failure is counted as "headlineapi_error/headlineRequest" before onApiFailure
                // runs.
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
