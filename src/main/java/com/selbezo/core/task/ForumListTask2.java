/*
 * Loads one page of the forum list for a section, with the given page size and the client's
 * cookies, in the background and reports it to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumList;
import com.selbezo.netapi.response.ApiResponse;

class ForumListTask2 extends AsyncTask<Void, Void, ApiResponse<ForumList>> {
    final ForumApiClient api;
    final int sectionId;
    final int page;
    final int pageSize;
    final ResultCallback callback;

    ForumListTask2(ForumApiClient api, int sectionId, int page, int pageSize, ResultCallback callback) {
        this.api = api;
        this.sectionId = sectionId;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ForumList> doInBackground(Void... params) {
        return api.api.getForumList(api.getCookies(), sectionId, page, pageSize);
    }

    @Override
    protected void onPostExecute(ApiResponse<ForumList> response) {
        // Here a null response produces no callback at all, unlike the tasks that report code 502.
        if (callback == null || response == null) return;
        if (response.isSuccess()) {
            // Only the unwrapped ForumList reaches the callback.
            callback.onApiSuccess(response.getResult());
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
