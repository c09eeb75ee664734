/*
 * Loads a user's medal list by id on a background thread through the client's api, sending no
 * cookies, and forwards the response to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.MedalListResult;
import com.selbezo.netapi.response.ApiResponse;

class MedalListTask extends AsyncTask<Void, Void, ApiResponse<MedalListResult>> {
    private final UserApiClient apiManager;
    private final ResultCallback callback;
    private final long userId;

    MedalListTask(UserApiClient apiManager, long userId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MedalListResult> doInBackground(Void... voids) {
        return apiManager.api.getMedalList(userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MedalListResult> response) {
        if (callback != null) {
            // Every outcome, including a null response or one whose isSuccess() is false, arrives
            // through onApiSuccess, and onApiFailure is never called here.
            callback.onApiSuccess(response);
        }
    }
}
