/*
 * Requests details of one medal for one user on a background thread and hands the raw response to
 * the callback on the main thread. It passes userId and medalId straight through and sends no
 * cookies.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.MedalDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class MedalDetailsTask extends AsyncTask<Void, Void, ApiResponse<MedalDetailsResult>> {
    private final UserApiClient apiManager;
    private final long userId;
    private final long medalId;
    private final ResultCallback callback;

    MedalDetailsTask(UserApiClient apiManager, long userId, long medalId, ResultCallback callback) {
        this.apiManager = apiManager;
        this.userId = userId;
        this.medalId = medalId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<MedalDetailsResult> doInBackground(Void... voids) {
        return apiManager.api.getMedalDetails(this.userId, this.medalId);
    }

    @Override
    protected void onPostExecute(ApiResponse<MedalDetailsResult> response) {
        if (callback != null) {
            // No success or null check is made, so a failed or null response still reaches
            // onApiSuccess and the listener has to inspect isSuccess() and handle null itself.
            callback.onApiSuccess(response);
        }
    }
}
