/*
 * Fetches the member data of one group on a worker thread and passes the unwrapped result to the
 * callback, or the server's code and message on failure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.GroupMember;
import com.selbezo.netapi.response.ApiResponse;

class GroupMemberTask extends AsyncTask<Void, Void, ApiResponse<GroupMember>> {
    final ContributeCore owner;
    final long groupId;
    final ResultCallback<GroupMember> callback;

    GroupMemberTask(ContributeCore owner, long groupId, ResultCallback<GroupMember> callback) {
        this.owner = owner;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<GroupMember> doInBackground(Void... voids) {
        // The owner's cookies are read here, at execution time, and sent with the group id.
        return owner.api.loadGroupMember(owner.getCookies(), groupId);
    }

    @Override
    protected void onPostExecute(ApiResponse<GroupMember> apiResponse) {
        // A null response skips both callback methods, so no failure is reported when the call
        // returns nothing.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
