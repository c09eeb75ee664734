/*
 * Searches topics by keyword and user id, one page at a time, on a worker thread with the owner's
 * cookies, then reports to an optional callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MTopicResult;
import com.selbezo.netapi.response.ApiResponse;

class TopicSearchTask extends AsyncTask {
    final ForumApiClient owner;
    final int pageIndex;
    final int pageSize;
    final String keyword;
    final long userId;
    final ResultCallback callback;

    TopicSearchTask(ForumApiClient owner, int pageIndex, int pageSize, String keyword, long userId,
            ResultCallback callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.userId = userId;
        this.callback = callback;
    }

    protected ApiResponse<MTopicResult> fetchInBackground(Void... params) {
        // Cookies are read when the task runs rather than when it is built, so cookies stored
        // after construction but before execution are included.
        return this.owner.api.searchTopics(this.owner.getCookies(), this.pageIndex, this.pageSize, this.keyword, this.userId);
    }

    protected void deliverResult(ApiResponse<MTopicResult> result) {
        if (this.callback != null && result != null) {
            // The callback receives the whole ApiResponse on success, or its code and message
            // otherwise; nothing is called for a null response.
            if (result.isSuccess()) {
                this.callback.onApiSuccess(result);
            } else {
                this.callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return fetchInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((ApiResponse) obj);
    }
}
