/*
 * Fetches one ad by id off the UI thread through the repository's API client. Back on the main
 * thread, a successful response goes whole to onApiSuccess, and any other response sends its code
 * and message to onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdLoadTask extends AsyncTask<Void, Void, ApiResponse<AdResult>> {
    final AdApiImpl adRepository;
    final ApiCallback       callback;
    final int                  adId;

    AdLoadTask(AdApiImpl adRepository, int adId, ApiCallback callback) {
        this.adRepository = adRepository;
        this.adId = adId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<AdResult> doInBackground(Void... params) {
        return adRepository.apiClient.getRandomAdNew(adId);
    }

    @Override
    protected void onPostExecute(ApiResponse<AdResult> result) {
        // With no callback or a null response, nothing is reported at all.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result);
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
