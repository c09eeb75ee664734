/*
 * Loads one page of app-wall entries off the main thread and reports the outcome to an optional
 * callback. AsyncTask runs doInBackground on a worker thread, which delegates to
 * fetchInBackground, then hands its return value to onPostExecute on the main thread, which
 * delegates to deliverResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ApiCallback;
import com.selbezo.model.result.AppWallRelust;
import com.selbezo.netapi.response.ApiResponse;

class AppWallTask extends AsyncTask {
    final AdApiImpl owner;
    final int pageIndex;
    final int pageSize;
    final int category;
    final ApiCallback callback;

    AppWallTask(AdApiImpl owner, int pageIndex, int pageSize, int category, ApiCallback callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.category = category;
        this.callback = callback;
    }

    protected ApiResponse<AppWallRelust> fetchInBackground(Void... params) {
        return this.owner.apiClient.getAppWallList(this.pageIndex, this.pageSize, this.category);
    }

    protected void deliverResult(ApiResponse<AppWallRelust> result) {
        // A null response or a missing callback is dropped without any call; on success the
        // callback gets the whole ApiResponse rather than its inner result.
        if (this.callback != null && result != null) {
            if (result.isSuccess()) {
                this.callback.onApiSuccess(result);
            } else {
                this.callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return fetchInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ApiResponse) result);
    }
}
