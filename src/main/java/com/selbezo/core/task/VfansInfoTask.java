/*
 * Calls the API's loadUserProfile with a group id on a worker thread and passes the whole typed
 * response, not its result, to the callback on success.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.VfansInfoResult;
import com.selbezo.netapi.response.ApiResponse;

class VfansInfoTask extends AsyncTask<Void, Void, ApiResponse<VfansInfoResult>> {
    final ContributeCore owner;
    final long groupId;
    final ResultCallback callback;

    /**
     * The callback is raw-typed, so the response reaches it without generic type checks.
     */
    VfansInfoTask(ContributeCore owner, long groupId, ResultCallback callback) {
        this.owner = owner;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VfansInfoResult> doInBackground(Void... voids) {
        return owner.api.loadUserProfile(owner.getCookies(), groupId);
    }

    @Override
    protected void onPostExecute(ApiResponse<VfansInfoResult> apiResponse) {
        // A null response calls no callback method.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
