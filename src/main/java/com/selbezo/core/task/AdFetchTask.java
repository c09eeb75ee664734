/*
 * Asks the service's apiClient for random ad info at the given position and count on a background
 * thread, then reports to the callback on the main thread. When either the callback or the
 * response is null, nothing is reported.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

class AdFetchTask extends AsyncTask<Void, Void, ApiResponse<AdResult>> {
    final AdApiImpl service;
    final int position;
    final int count;
    final ApiCallback callback;

    AdFetchTask(AdApiImpl service, int position, int count, ApiCallback callback) {
        this.service = service;
        this.position = position;
        this.count = count;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<AdResult> doInBackground(Void... params) {
        return service.apiClient.getRandomAdInfo(position, count);
    }

    @Override
    protected void onPostExecute(ApiResponse<AdResult> response) {
        if (callback == null || response == null) return;
        if (response.isSuccess()) {
            // The whole response goes to the callback, not just its result.
            callback.onApiSuccess(response);
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
