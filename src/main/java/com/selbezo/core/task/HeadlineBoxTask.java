package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * Fetches headline items by type, keyword and tag off the UI thread and reports on it.
 */
class HeadlineBoxTask extends AsyncTask
{
    final ResultCallback callback;
    final String keyword;
    final String tag;
    final int type;
    final HeadlineApiClient owner;

    HeadlineBoxTask(HeadlineApiClient owner, int type, String keyword, String tag, ResultCallback callback)
    {
        this.owner = owner;
        this.type = type;
        this.keyword = keyword;
        this.tag = tag;
        this.callback = callback;
    }

    protected ApiResponse<HeadlineItemsListEntity> fetchInBackground(Void... uris)
    {
        return owner.api.getItemsByUrlWithId(type, keyword, tag);
    }

    protected void deliverResult(ApiResponse<HeadlineItemsListEntity> apiResponse)
    {
        // With a null callback or null response there is no callback and no statistics event.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                // Logged before the failure callback as event
                // "headlineapi_error/headlineBoxRequest"; a null response logs nothing.
                StatisticsUtil.reportEvent(owner.context, (new StringBuilder()).append("headlineapi_error").append("/headlineBoxRequest").toString(), null);
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // This cast needs the Void[] from execute.
        return fetchInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((ApiResponse<HeadlineItemsListEntity>) result);
    }
}
