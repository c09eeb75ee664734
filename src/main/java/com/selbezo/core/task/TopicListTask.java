/*
 * Requests one page of topics on a worker thread, using the owner's cookies, a page index and
 * size, and a since-time. It then reports the outcome to an optional callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MTopicResult;
import com.selbezo.netapi.response.ApiResponse;

class TopicListTask extends AsyncTask {
    final ForumApiClient owner;
    final int pageIndex;
    final int pageSize;
    final long sinceTime;
    final ResultCallback callback;

    TopicListTask(ForumApiClient owner, int pageIndex, int pageSize, long sinceTime, ResultCallback callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sinceTime = sinceTime;
        this.callback = callback;
    }

    protected ApiResponse<MTopicResult> fetchInBackground(Void... params) {
        return this.owner.api.loadTopicPage(this.owner.getCookies(), this.pageIndex, this.pageSize, this.sinceTime);
    }

    protected void deliverResult(ApiResponse<MTopicResult> result) {
        if (this.callback != null && result != null) {
            // Success passes the whole ApiResponse rather than getResult, so the callback unwraps
            // it. Failure passes the code and message, and a null response triggers nothing.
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
