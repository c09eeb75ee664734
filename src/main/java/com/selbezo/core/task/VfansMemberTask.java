/*
 * Loads one page of members of a group in the background and passes the whole response to the
 * callback, or the server's code and message on failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.VfansMemberResult;
import com.selbezo.netapi.response.ApiResponse;

class VfansMemberTask extends AsyncTask<Void, Void, ApiResponse<VfansMemberResult>> {
    final ContributeCore owner;
    final long groupId;
    final int pageIndex;
    final int pageSize;
    final ResultCallback callback;

    VfansMemberTask(ContributeCore owner, long groupId, int pageIndex, int pageSize,
                    ResultCallback callback) {
        this.owner = owner;
        this.groupId = groupId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VfansMemberResult> doInBackground(Void... voids) {
        // Cookies are read from the owner when the task runs, then sent with the group id, page
        // index and page size.
        return owner.api.loadVfansMembers(owner.getCookies(), groupId, pageIndex, pageSize);
    }

    @Override
    protected void onPostExecute(ApiResponse<VfansMemberResult> apiResponse) {
        // A null response leaves the callback uncalled.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
