/*
 * Fetches the api's tag list on a worker thread for OnlineServerClient and passes it to the
 * ResultCallback on the UI thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntityRespone;

class OnlineServerInfoTask extends AsyncTask {

    final ResultCallback callback;
    final OnlineServerClient owner;

    OnlineServerInfoTask(OnlineServerClient owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    protected McOnlineServerEntityRespone fetchInBackground(Void... uris) {
        // getTagList returns the response object itself, with no success flag, so there is no
        // failure path.
        return owner.api.getTagList();
    }

    protected void deliverResult(McOnlineServerEntityRespone apiResponse) {
        // A null result means no callback at all, success or failure.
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
