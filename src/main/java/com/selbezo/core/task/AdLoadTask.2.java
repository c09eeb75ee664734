/*
 * Loads ads of one ad type on a worker thread through the repository's apiClient, then reports on
 * the main thread. A successful response goes whole to onApiSuccess; otherwise its code and
 * message go to onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 广告拉取任务.
 */
class AdLoadTask extends AsyncTask<Void, Void, ApiResponse<AdResult>> {
    private final AdApiImpl repository;
    private final int adType;
    private final ApiCallback callback;

    AdLoadTask(AdApiImpl repository, int adType, ApiCallback callback) {
        this.repository = repository;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<AdResult> doInBackground(Void... params) {
        return repository.apiClient.loadAds(adType);
    }

    @Override
    protected void onPostExecute(ApiResponse<AdResult> response) {
        // If the response or the callback is null, the task ends without calling either callback,
        // so the caller hears nothing.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response);
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
