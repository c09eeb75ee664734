/*
 * Loads a user's medals by id on a background thread, sending no cookies, and forwards the typed
 * response to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserMedalResult;
import com.selbezo.netapi.response.ApiResponse;

class UserMedalTask extends AsyncTask<Void, Void, ApiResponse<UserMedalResult>> {

    private final ResultCallback callback;
    private final UserApiClient apiManager;
    private final long userId;

    UserMedalTask(UserApiClient apiManager, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<UserMedalResult> doInBackground(Void... voids) {
        return apiManager.api.getUserMedals(userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<UserMedalResult> response) {
        if (callback != null) {
            // Null and failed responses are not filtered out, so they reach onApiSuccess just like
            // a successful one.
            callback.onApiSuccess(response);
        }
    }
}
