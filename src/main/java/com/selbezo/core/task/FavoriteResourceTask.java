/*
 * Queries one page of favorited resources, filtered by keyword and tag, ordered by sort and scoped
 * by id, on a worker thread through the owning ContributeTaskExecutor's api, then reports on the
 * UI thread to a ResponseCallback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResponseCallback;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.response.ApiResponse;

class FavoriteResourceTask extends AsyncTask
{
    final ResponseCallback callback;
    final String keyword;
    final ContributeTaskExecutor owner;
    final int page;
    final long id;
    final String sort;
    final String tag;

    FavoriteResourceTask(ContributeTaskExecutor owner, String keyword, int page, String tag, String sort, long id, ResponseCallback callback)
    {
        this.owner = owner;
        this.keyword = keyword;
        this.page = page;
        this.tag = tag;
        this.sort = sort;
        this.id = id;
        this.callback = callback;
    }

    protected ApiResponse<FavoriteResResult> fetchInBackground(Void... uris)
    {
        return owner.api.queryResFavorites(keyword, page, tag, sort, id);
    }

    protected void deliverResult(ApiResponse<FavoriteResResult> apiResponse)
    {
        // Nothing is delivered when the callback or the response is null, so the caller gets no
        // signal in either case.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                // Success hands the whole ApiResponse to onResponse rather than its unwrapped
                // result; failure passes the server's code and message.
                callback.onResponse(apiResponse);
                return;
            } else
            {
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
        deliverResult((ApiResponse<FavoriteResResult>) result);
    }
}
