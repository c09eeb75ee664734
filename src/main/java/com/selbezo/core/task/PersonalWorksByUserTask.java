/*
 * Loads one page of a user's works list in the background for
 * PersonalWorksApi.loadPersonalWorksByUser. doInBackground passes the owner's cookies, userId,
 * page, pageSize and sortType to the network client's getUserWorksList. onPostExecute then runs on
 * the main thread and sends the unwrapped result to onApiSuccess, or the code and message to
 * onApiFailure.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.netapi.response.ApiResponse;

class PersonalWorksByUserTask extends AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> {
    final PersonalWorksApi owner;
    final long userId;
    final int page;
    final int pageSize;
    final int sortType;
    final ResultCallback<PersonalWorksListResult> callback;

    PersonalWorksByUserTask(PersonalWorksApi owner, long userId, int page, int pageSize, int sortType, ResultCallback<PersonalWorksListResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PersonalWorksListResult> doInBackground(Void... voids) {
        return owner.api.getUserWorksList(owner.getCookies(), userId, page, pageSize, sortType);
    }

    @Override
    protected void onPostExecute(ApiResponse<PersonalWorksListResult> response) {
        // A null response produces no callback at all, unlike the Raw tasks, which report it as
        // 502.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
