package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads the ads of one ad id (the community list) off the UI thread for AdApiImpl.
 */
class AdByIdTask extends AsyncTask<Void, Void, ApiResponse<AdResult>> {
    final AdApiImpl owner;
    final int adId;
    final ApiCallback callback;

    AdByIdTask(AdApiImpl owner, int adId, ApiCallback callback) {
        this.owner = owner;
        this.adId = adId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<AdResult> doInBackground(Void... params) {
        return owner.apiClient.getCommunityAdInfo(adId);
    }

    @Override
    protected void onPostExecute(ApiResponse<AdResult> result) {
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result);
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
