/*
 * Loads one page of the works list through getMyWorksList for PersonalWorksApi.loadPersonalWorks,
 * with no user id: the request carries only the owner's cookies, page, pageSize and sortType. The
 * result is unwrapped from the ApiResponse and handed to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.netapi.response.ApiResponse;

class PersonalWorksListTask extends AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> {
    final PersonalWorksApi owner;
    final int page;
    final int pageSize;
    final int sortType;
    final ResultCallback<PersonalWorksListResult> callback;

    PersonalWorksListTask(PersonalWorksApi owner, int page, int pageSize, int sortType, ResultCallback<PersonalWorksListResult> callback) {
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PersonalWorksListResult> doInBackground(Void... voids) {
        // Cookies are read here, on the worker thread, each time the task runs.
        return owner.api.getMyWorksList(owner.getCookies(), page, pageSize, sortType);
    }

    @Override
    protected void onPostExecute(ApiResponse<PersonalWorksListResult> response) {
        // With a null response nothing is called.
        if (callback != null && response != null) {
            if (response.isSuccess()) {
                callback.onApiSuccess(response.getResult());
            } else {
                callback.onApiFailure(response.getCode(), response.getMsg());
            }
        }
    }
}
