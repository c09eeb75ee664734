/*
 * Fetches one page of works for workshopId, filtered by type, through getPersonalWorks on a
 * background thread. It sends the client's cookies and reports back on the UI thread. On success
 * the callback gets the unwrapped PersonalWorksListResult. A failed response gives the callback
 * that response's own code and message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * Loads one page of a user's works, using the given type and page size, and sends the client's
 * cookies with the request.
 */
class PersonalWorksTask extends AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> {
    final WorkshopApiClient client;
    final long workshopId;
    final int type;
    final int page;
    final int pageSize;
    final ResultCallback callback;

    PersonalWorksTask(WorkshopApiClient client, long workshopId, int type, int page, int pageSize, ResultCallback callback) {
        this.client = client;
        this.workshopId = workshopId;
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PersonalWorksListResult> doInBackground(Void... params) {
        // Arguments go in the order workshopId, type, page, pageSize, cookies. The cookies are
        // read at execution time on the background thread.
        return client.api.getPersonalWorks(workshopId, type, page, pageSize, client.getCookies());
    }

    @Override
    protected void onPostExecute(ApiResponse<PersonalWorksListResult> response) {
        // When either the callback or the response is null, this returns without notifying anyone.
        // The request has already run by then, so its result is simply dropped.
        if (callback == null || response == null) return;
        if (response.isSuccess())
            callback.onApiSuccess(response.getResult());
        else if (response != null)
            callback.onApiFailure(response.getCode(), response.getMsg());
        else
            callback.onApiFailure(502, "连接服务器失败");
    }
}
