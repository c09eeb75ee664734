/*
 * Fetches a user's grade detail by numeric id on a background thread, sending no cookies, and
 * hands the response to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserGradeDetailResult;
import com.selbezo.netapi.response.ApiResponse;

class UserGradeDetailTask extends AsyncTask<Void, Void, ApiResponse<UserGradeDetailResult>>{
    private final UserApiClient apiManager;
    private final long userId;
    private final ResultCallback callback;

    UserGradeDetailTask(UserApiClient apiManager, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserGradeDetailResult> doInBackground(Void... voids){
        return apiManager.api.getUserGradeDetail(this.userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserGradeDetailResult> response) {
        if (callback !=null){
            // The response is forwarded unchecked, so null and unsuccessful responses also arrive
            // through onApiSuccess.
            callback.onApiSuccess(response);
        }
    }
}
