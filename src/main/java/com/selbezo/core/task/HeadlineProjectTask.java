/*
 * Loads a page of headline projects for a url on a worker thread through HeadlineApiClient's api
 * and reports to a ResultCallback on the UI thread: the unwrapped result on success, or the
 * server's code and message on failure, with a statistics event logged first.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineProjectResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * Fetches headline projects for a page of a url template off the UI thread.
 */
class HeadlineProjectTask extends AsyncTask
{
    final ResultCallback callback;
    final String url;
    final HeadlineApiClient owner;
    final int pageNum;

    HeadlineProjectTask(HeadlineApiClient owner, int pageNum, String url, ResultCallback callback)
    {
        this.owner = owner;
        this.pageNum = pageNum;
        this.url = url;
        this.callback = callback;
    }

    protected ApiResponse<HeadlineProjectResult> fetchInBackground(Void... uris)
    {
        return owner.api.getProjectsByUrl(pageNum, url);
    }

    protected void deliverResult(ApiResponse<HeadlineProjectResult> apiResponse)
    {
        // Both the callback and the response must be non-null for anything, including the event,
        // to happen.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else
            {
                // The event name is built as headlineapi_error/headlineProjectRequest and sent
                // with the client's context.
                StatisticsUtil.reportEvent(owner.context, (new StringBuilder()).append("headlineapi_error").append("/headlineProjectRequest").toString(), null);
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // A bare execute() with no arguments would pass an Object[0] and fail this cast; the
        // client passes new Void[0].
        return fetchInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((ApiResponse<HeadlineProjectResult>) result);
    }
}
