/*
 * Fetches a user's work count by id on a background thread, sending no cookies. Unlike the other
 * tasks, its result type is UserWorkCountRespone rather than an ApiResponse.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserWorkCountRespone;

class UserWorkCountTask extends AsyncTask<Void, Void, UserWorkCountRespone> {
    private final UserApiClient apiManager;
    private final long userId;
    private final ResultCallback callback;

    UserWorkCountTask(UserApiClient apiManager, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected UserWorkCountRespone doInBackground(Void... voids) {
        return apiManager.api.getUserWorkCount(userId);
    }

    @Override
    protected void onPostExecute(UserWorkCountRespone response) {
        if (callback != null) {
            // The response, which may be null, is passed to onApiSuccess without any check.
            callback.onApiSuccess(response);
        }
    }
}
