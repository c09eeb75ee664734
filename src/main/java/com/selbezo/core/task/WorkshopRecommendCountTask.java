/*
 * Fetches the recommendation count for workshopId through getRecommendCount, with the client's
 * cookies, on a background thread, then reports on the UI thread. A null response becomes code 502
 * with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopRecommendCountResult;
import com.selbezo.netapi.response.ApiResponse;

class WorkshopRecommendCountTask extends AsyncTask<Void, Void, ApiResponse<WorkshopRecommendCountResult>> {
    final WorkshopApiClient client;
    final long workshopId;
    final ResultCallback callback;

    WorkshopRecommendCountTask(WorkshopApiClient client, long workshopId, ResultCallback callback) {
        this.client = client;
        this.workshopId = workshopId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkshopRecommendCountResult> doInBackground(Void... params) {
        return client.api.getRecommendCount(workshopId, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkshopRecommendCountResult> response) {
        if (callback == null) return;
        if (response != null) {
            // Although the response is typed, success passes the whole ApiResponse rather than
            // getResult(), so the receiver unwraps the WorkshopRecommendCountResult itself.
            if (response.isSuccess()) callback.onApiSuccess(response);
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
