/*
 * Runs one ad-page request on a worker thread and hands the response to an ApiCallback on the UI
 * thread; doInBackground and onPostExecute only cast and forward to the typed fetch and delivery
 * methods.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Fetches up to size ads for the ad position adId off the UI thread for AdApiImpl.
 */
class AdTask extends AsyncTask
{
    final ApiCallback callback;
    final int size;
    final AdApiImpl owner;
    final int adId;

    AdTask(AdApiImpl owner, int adId, int size, ApiCallback callback)
    {
        this.owner = owner;
        this.adId = adId;
        this.size = size;
        this.callback = callback;
    }

    protected ApiResponse<AdResult> fetchInBackground(Void... uris)
    {
        return owner.apiClient.getRandomAdPage(adId, size);
    }

    protected void deliverResult(ApiResponse<AdResult> apiResponse)
    {
        if (callback != null && apiResponse != null)
        {
            if (apiResponse.isSuccess())
            {
                // The callback receives the whole ApiResponse rather than getResult(), so it
                // unwraps the payload itself.
                callback.onApiSuccess(apiResponse);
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
        // The cast holds only for a Void[]; a bare execute() with no arguments would pass an
        // Object[0] and throw ClassCastException.
        return fetchInBackground((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((ApiResponse<AdResult>) result);
    }
}
