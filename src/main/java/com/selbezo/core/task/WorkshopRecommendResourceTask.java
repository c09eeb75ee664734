/*
 * Fetches one page of recommended resources through getRecommendResources on a background thread
 * and reports on the UI thread. A failed response passes its code and message, and a null response
 * passes code 502 with a fixed connection-failure message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkshopRecommendResourceResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Queries resources through queryWorkshopResources with workshopId, memberUserId and page, in that
 * order. No cookies are sent with this request.
 */
class WorkshopRecommendResourceTask extends AsyncTask<Void, Void, ApiResponse<WorkshopRecommendResourceResult>> {
    final WorkshopApiClient client;
    final long workshopId;
    final long memberUserId;
    final int page;
    final ResultCallback callback;

    WorkshopRecommendResourceTask(WorkshopApiClient client, long workshopId, long memberUserId, int page, ResultCallback callback) {
        this.client = client;
        this.workshopId = workshopId;
        this.memberUserId = memberUserId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<WorkshopRecommendResourceResult> doInBackground(Void... params) {
        // The client's cookies are not read for this call; the arguments are workshopId,
        // memberUserId and page, in constructor order.
        return client.api.getRecommendResources(workshopId, memberUserId, page);
    }

    @Override
    protected void onPostExecute(ApiResponse<WorkshopRecommendResourceResult> response) {
        if (callback == null) return;
        if (response != null) {
            // Success passes the whole ApiResponse rather than getResult(), so the receiver must
            // unwrap the WorkshopRecommendResourceResult itself.
            if (response.isSuccess()) callback.onApiSuccess(response);
            else callback.onApiFailure(response.getCode(), response.getMsg());
        } else {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
