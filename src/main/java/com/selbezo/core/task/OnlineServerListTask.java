/*
 * Loads the online server list on a worker thread through OnlineServerClient's api and reports to
 * a ResultCallback on the UI thread: the unwrapped list on success, otherwise the code and
 * message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.netapi.response.ApiResponse;

class OnlineServerListTask extends AsyncTask {

    final ResultCallback callback;
    final OnlineServerClient owner;

    OnlineServerListTask(OnlineServerClient owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    protected ApiResponse<McOnlineServerEntityRespone> fetchInBackground(Void... uris) {
        return owner.api.getServerList();
    }

    protected void deliverResult(ApiResponse<McOnlineServerEntityRespone> apiResponse) {
        // A null callback or null response produces no callback.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                // After this call the method falls through to its end, so success and failure stay
                // exclusive without a return.
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
                return;
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return fetchInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult( (ApiResponse<McOnlineServerEntityRespone>) result);
    }
}
