/*
 * Requests recommended resources for a url on a worker thread through HeadlineApiClient's api. On
 * the UI thread it returns either the unwrapped result or the failure code and message to a
 * ResultCallback, and it also logs each failure as a statistics event.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceRecommendResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * Fetches recommended resources for one url off the UI thread.
 */
class HeadlineBannerTask extends AsyncTask
{
    final ResultCallback callback;
    final String url;
    final HeadlineApiClient owner;

    HeadlineBannerTask(HeadlineApiClient owner, String url, ResultCallback callback)
    {
        this.owner = owner;
        this.url = url;
        this.callback = callback;
    }

    protected ApiResponse<McResourceRecommendResult> fetchInBackground(Void... uris)
    {
        return owner.api.getRecommendByUrl(url);
    }

    protected void deliverResult(ApiResponse<McResourceRecommendResult> apiResponse)
    {
        // A null callback or null response reports nothing, not even the statistics event.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                // The event name is headlineapi_error/headlineBoxBannerRequest, and it is recorded
                // before onApiFailure runs, so it is counted even if the callback throws.
                StatisticsUtil.reportEvent(owner.context, (new StringBuilder()).append("headlineapi_error").append("/headlineBoxBannerRequest").toString(), null);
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
        deliverResult((ApiResponse<McResourceRecommendResult>) result);
    }
}
