/*
 * Fetches the api's game list on a worker thread for OnlineServerClient and hands the returned
 * object as is to the ResultCallback on the UI thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntityRespone;

class OnlineServerStatusTask extends AsyncTask {

    final ResultCallback callback;
    final OnlineServerClient owner;

    OnlineServerStatusTask(OnlineServerClient owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    protected McOnlineServerEntityRespone fetchInBackground(Void... uris) {
        // getGameList returns the response object directly, not an ApiResponse, so success is the
        // only outcome reported.
        return owner.api.getGameList();
    }

    protected void deliverResult(McOnlineServerEntityRespone apiResponse) {
        // A null result is dropped without a callback.
        if (callback != null && apiResponse != null) {

            callback.onApiSuccess(apiResponse);
        }

    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return fetchInBackground((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult( (McOnlineServerEntityRespone) result);
    }
}
