/*
 * Fetches information about workshopId through getWorkshopInfo with the client's cookies on a
 * background thread, then reports on the UI thread. A null response becomes code 502 with a fixed
 * connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopInfoResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopInfoTask extends AsyncTask<Void, Void, ApiResponse<WorkshopInfoResult>> {
    final WorkshopApiClient client;
    final long workshopId;
    final ResultCallback callback;

    WorkshopInfoTask(WorkshopApiClient client, long workshopId, ResultCallback callback) {
        this.client = client;
        this.workshopId = workshopId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkshopInfoResult> doInBackground(Void... params) {
        return client.api.getWorkshopInfo(workshopId, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkshopInfoResult> response) {
        if (callback == null) {
            return;
        }
        if (response != null) {
            // For any non-null response the callback receives the whole ApiResponse, not
            // getResult(). Its code and result are left for the receiver to read.
            callback.onApiSuccess(response);
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
