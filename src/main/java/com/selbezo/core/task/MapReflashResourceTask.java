/*
 * Fetches one page of map resources on a worker thread, passing the client's stored cookies along
 * with the page index and size. On the main thread it hands the result to the ResultCallback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MapReflashResource;

class MapReflashResourceTask extends AsyncTask<Void, Void, MapReflashResource> {
    private final ResourceServiceImpl client;
    private final int pageIndex;
    private final int pageSize;
    private final ResultCallback callback;

    MapReflashResourceTask(ResourceServiceImpl client, int pageIndex, int pageSize, ResultCallback callback) {
        this.client = client;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected MapReflashResource doInBackground(Void... params) {
        // The cookies are read here, when the task runs, so the request uses whatever cookies are
        // stored at that moment.
        return client.apiService.refreshMapResources(pageIndex, pageSize, client.getCookies());
    }

    @Override
    protected void onPostExecute(MapReflashResource resource) {
        // Any non-null result counts as success. A null result becomes CONNECTION_ERROR_CODE with
        // a fixed message. A null callback means neither branch calls anything.
        if (callback != null && resource != null) {
            callback.onApiSuccess(resource);
        } else if (callback != null) {
            callback.onApiFailure(ResourceServiceImpl.CONNECTION_ERROR_CODE, "连接服务器失败");
        }
    }
}
