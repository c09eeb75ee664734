/*
 * Requests one page of headline items for a url and type id on a worker thread via the owning
 * HeadlineApiClient. It passes the unwrapped result, or the failure code and message, to a
 * ResultCallback on the UI thread, and counts failures as a statistics event through the client's
 * context.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

/**
 * Fetches headline items by page, url template and type id off the UI thread and reports on it.
 */
class HeadlineBoxTask extends AsyncTask
{
    final ResultCallback callback;
    final String url;
    final String typeId;
    final int pageNum;
    final HeadlineApiClient owner;

    HeadlineBoxTask(HeadlineApiClient owner, int pageNum, String url, String typeId, ResultCallback callback)
    {
        this.owner = owner;
        this.pageNum = pageNum;
        this.url = url;
        this.typeId = typeId;
        this.callback = callback;
    }

    protected ApiResponse<HeadlineItemsListEntity> fetchInBackground(Void... uris)
    {
        // typeId goes along with the url; no device type or page size is sent on this path.
        return owner.api.getItemsByUrlWithId(pageNum, url, typeId);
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
                // Records headlineapi_error/headlineBoxRequest before telling the callback, so the
                // event is logged even if onApiFailure throws.
                StatisticsUtil.reportEvent(owner.context, (new StringBuilder()).append("headlineapi_error").append("/headlineBoxRequest").toString(), null);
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
