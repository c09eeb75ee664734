/*
 * Fetches the details of the server given by serverId on a worker thread through
 * OnlineServerClient's api. On the UI thread it gives a ResultCallback the unwrapped entity or the
 * failure code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntity;
import com.selbezo.netapi.response.ApiResponse;

class OnlineServerDetailTask extends AsyncTask {

    final ResultCallback callback;
    final String serverId;
    final OnlineServerClient owner;

    OnlineServerDetailTask(OnlineServerClient owner, String serverId, ResultCallback callback) {
        this.owner = owner;
        this.serverId = serverId;
        this.callback = callback;
    }

    protected ApiResponse<McOnlineServerEntity> fetchInBackground(Void... uris) {
        return owner.api.getServerDetail(serverId);
    }

    protected void deliverResult(ApiResponse<McOnlineServerEntity> apiResponse) {
        // When the callback or the response is null the task ends without calling back.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
                return;
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        // Requires a Void[]; OnlineServerClient passes new Void[0], and a bare execute() would
        // fail this cast.
        return fetchInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult( (ApiResponse<McOnlineServerEntity>) result);
    }
}
