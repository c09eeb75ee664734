/*
 * Loads one page of a headline project's detail on a worker thread through HeadlineApiClient's
 * api. On the UI thread it passes a ResultCallback the unwrapped detail on success, or the code
 * and message on failure after logging a statistics event. doInBackground and onPostExecute only
 * cast and forward to fetchInBackground and deliverResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineProjectDetailResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class HeadlineProjectDetailTask extends AsyncTask
{
    final ResultCallback callback;
    final int projectId;
    final int pageNum;
    final HeadlineApiClient owner;

    HeadlineProjectDetailTask(HeadlineApiClient owner, int pageNum, int projectId, ResultCallback callback)
    {
        this.owner = owner;
        this.pageNum = pageNum;
        this.projectId = projectId;
        this.callback = callback;
    }

    protected ApiResponse<HeadlineProjectDetailResult> fetchInBackground(Void... uris)
    {
        // The argument order is pageNum, then projectId; swapping them still compiles.
        return owner.api.getProjectDetail(pageNum, projectId);
    }

    protected void deliverResult(ApiResponse<HeadlineProjectDetailResult> apiResponse)
    {
        // Nothing is reported, to the callback or to statistics, when either the callback or the
        // response is null.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                // Event name headlineapi_error/headlineProjectDetailRequest, logged before
                // onApiFailure.
                StatisticsUtil.reportEvent(owner.context, (new StringBuilder()).append("headlineapi_error").append("/headlineProjectDetailRequest").toString(), null);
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
        deliverResult((ApiResponse<HeadlineProjectDetailResult>) result);
    }
}
