/*
 * Loads a page of works for a user on a worker thread and forwards the whole response to the
 * callback when it succeeds.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.VfansWorkResult;
import com.selbezo.netapi.response.ApiResponse;

class VfansWorkTask extends AsyncTask<Void, Void, ApiResponse<VfansWorkResult>> {
    final ContributeCore owner;
    final int pageIndex;
    final int pageSize;
    final long userId;
    final ResultCallback callback;

    /**
     * Page index and size come before the user id, matching the order passed to the API.
     */
    VfansWorkTask(ContributeCore owner, int pageIndex, int pageSize, long userId,
                  ResultCallback callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VfansWorkResult> doInBackground(Void... voids) {
        return owner.api.loadVfansWorks(owner.getCookies(), pageIndex, pageSize, userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<VfansWorkResult> apiResponse) {
        // Success passes the response object itself; a null response triggers neither callback
        // method.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
