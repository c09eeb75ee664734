/*
 * Loads topics for a topic id and page size in the background, without cookies, and reports the
 * response to an optional callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MTopicResult;
import com.selbezo.netapi.response.ApiResponse;

class TopicFetchTask extends AsyncTask {
    final ForumApiClient owner;
    final int topicId;
    final int pageSize;
    final ResultCallback callback;

    TopicFetchTask(ForumApiClient owner, int topicId, int pageSize, ResultCallback callback) {
        this.owner = owner;
        this.topicId = topicId;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    protected ApiResponse<MTopicResult> fetchInBackground(Void... params) {
        return this.owner.api.loadTopics(this.topicId, this.pageSize);
    }

    protected void deliverResult(ApiResponse<MTopicResult> result) {
        if (this.callback != null) {
            // A non-null response is always passed whole to onApiSuccess, so checking isSuccess is
            // left to the callback. A null response becomes onApiFailure with code 502 and a fixed
            // message.
            if (result != null) {
                this.callback.onApiSuccess(result);
            } else {
                this.callback.onApiFailure(502, "连接服务器失败");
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
