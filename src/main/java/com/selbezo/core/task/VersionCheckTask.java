/*
 * Asks ApiService for version data, keyed by package name and version name, on a background
 * thread, and reports on the UI thread. Success passes the unwrapped VersionItems, and a failed
 * response passes its code and message. No cookies are involved.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.response.ApiResponse;

class VersionCheckTask extends AsyncTask<Void, Void, ApiResponse<VersionItems>> {
    final ApiService service;
    final String packageName;
    final String versionName;
    final ResultCallback callback;

    VersionCheckTask(ApiService service, String packageName, String versionName, ResultCallback callback) {
        this.service = service;
        this.packageName = packageName;
        this.versionName = versionName;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<VersionItems> doInBackground(Void... params) {
        return service.api.fetchVersionByType(packageName, versionName);
    }

    @Override
    protected void onPostExecute(ApiResponse<VersionItems> response) {
        // A null callback or a null response returns silently. Unlike the tasks built on
        // WorkshopApiClient, a null response produces no 502 failure here.
        if (callback == null || response == null) return;
        if (response.isSuccess()) callback.onApiSuccess(response.getResult());
        else callback.onApiFailure(response.getCode(), response.getMsg());
    }
}
