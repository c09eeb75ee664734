/*
 * Fetches one page of bulletins for workshopId through getWorkshopBulletin, with the client's
 * cookies, on a background thread, and reports on the UI thread. Success passes the unwrapped
 * WorkshopBulletinResult. A failed response passes its code and message, and a null response
 * passes code 502 with a fixed connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopBulletinResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopBulletinTask extends AsyncTask<Void, Void, ApiResponse<WorkshopBulletinResult>> {
    final WorkshopApiClient client;
    final long workshopId;
    final int page;
    final int pageSize;
    final ResultCallback callback;

    WorkshopBulletinTask(WorkshopApiClient client, long workshopId, int page, int pageSize, ResultCallback callback) {
        this.client = client;
        this.workshopId = workshopId;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkshopBulletinResult> doInBackground(Void... params) {
        // Arguments go in the order workshopId, page, pageSize, cookies. The cookies are read
        // here, when the task executes.
        return client.api.getWorkshopBulletin(workshopId, page, pageSize, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkshopBulletinResult> response) {
        if (callback == null) return;
        if (response != null) {
            if (response.isSuccess()) callback.onApiSuccess(response.getResult());
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
