/*
 * Validates a contribution theme off the UI thread by passing the theme id, name text, description
 * text and image URL to the session api. It then reports the unwrapped result, or the failure code
 * and message, on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeValidateTask2 extends AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>> {
    final ContributeApiClient session;
    final ResultCallback callback;
    final int themeId;
    final String nameText;
    final String descriptionText;
    final String imageUrl;

    ContributeThemeValidateTask2(ContributeApiClient session,
                                 int themeId,
                                 String nameText,
                                 String descriptionText,
                                 String imageUrl,
                                 ResultCallback callback) {
        this.session = session;
        this.themeId = themeId;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ContributeThemeValidateResult> doInBackground(Void... params) {
        // Cookies come from the session when the task runs, not when it is built.
        return session.api.validateContributeTheme(session.getCookies(), themeId, nameText, descriptionText, imageUrl);

    }

    @Override
    protected void onPostExecute(ApiResponse<ContributeThemeValidateResult> result) {
        // A null response or callback produces no callback call at all.
        if (callback != null && result != null) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result.getResult());
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }
}
