/*
 * Loads the referenced-resource list for a group on a worker thread and passes the unwrapped list
 * or the server's error to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.RefResourceList;
import com.selbezo.netapi.response.ApiResponse;

class RefResourceTask extends AsyncTask<Void, Void, ApiResponse<RefResourceList>> {
    final ContributeCore owner;
    final long groupId;
    final ResultCallback<RefResourceList> callback;

    RefResourceTask(ContributeCore owner, long groupId, ResultCallback<RefResourceList> callback) {
        this.owner = owner;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<RefResourceList> doInBackground(Void... voids) {
        // The owner's cookies are read here at run time and sent with the group id.
        return owner.api.loadRefResources(owner.getCookies(), groupId);
    }

    @Override
    protected void onPostExecute(ApiResponse<RefResourceList> apiResponse) {
        // A null response leads to no callback call at all.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
