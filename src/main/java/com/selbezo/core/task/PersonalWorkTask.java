/*
 * Loads one personal work by user id and work id in the background and delivers it on the main
 * thread. PersonalWorksApi.loadPersonalWork builds this task, and doInBackground calls the owner's
 * api field with cookies read from the owner's shared preferences.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.response.ApiResponse;

class PersonalWorkTask extends AsyncTask<Void, Void, ApiResponse<PersonalWorksResult>> {
    final PersonalWorksApi owner;
    final long userId;
    final long workId;
    final ResultCallback<PersonalWorksResult> callback;

    PersonalWorkTask(PersonalWorksApi owner, long userId, long workId, ResultCallback<PersonalWorksResult> callback) {
        this.owner = owner;
        this.userId = userId;
        this.workId = workId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PersonalWorksResult> doInBackground(Void... voids) {
        return owner.api.getWorksDetail(owner.getCookies(), userId, workId);
    }

    @Override
    protected void onPostExecute(ApiResponse<PersonalWorksResult> response) {
        // A null response skips both callbacks. On success only the unwrapped result, not the
        // whole response, reaches the caller.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
