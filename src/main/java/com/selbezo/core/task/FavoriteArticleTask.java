/*
 * Queries one page of favorited articles, filtered by keyword, tag and id, on a worker thread
 * through the owning ContributeTaskExecutor's api, and reports to a ResponseCallback on the UI
 * thread. doInBackground forwards to fetchInBackground, and onPostExecute casts its result back
 * and forwards it to deliverResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResponseCallback;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.netapi.response.ApiResponse;

class FavoriteArticleTask extends AsyncTask
{
    final ResponseCallback callback;
    final String keyword;
    final ContributeTaskExecutor owner;
    final int page;
    final long id;
    final String tag;

    FavoriteArticleTask(ContributeTaskExecutor owner, String keyword, int page, String tag, long id, ResponseCallback callback)
    {
        this.owner = owner;
        this.keyword = keyword;
        this.page = page;
        this.tag = tag;
        this.id = id;
        this.callback = callback;
    }

    protected ApiResponse<FavoriteArticalResult> fetchInBackground(Void... uris)
    {
        return owner.api.queryArticalFavorites(keyword, page, tag, id);
    }

    protected void deliverResult(ApiResponse<FavoriteArticalResult> apiResponse)
    {
        // A null callback or null response ends the task silently, with neither success nor
        // failure reported.
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                // Success hands the whole ApiResponse to onResponse, so the callback unwraps the
                // result itself.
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
        deliverResult((ApiResponse<FavoriteArticalResult>) result);
    }
}
