/*
 * Fetches one page of forum posts in the background and reports it on the main thread. The request
 * uses the owner's stored cookies, a page index and size, a since-time and a sort type. The
 * response travels from fetchInBackground to deliverResult through AsyncTask's doInBackground and
 * onPostExecute.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListPageTask extends AsyncTask {
    final ForumApiClient owner;
    final int pageIndex;
    final int pageSize;
    final long sinceTime;
    final int sortType;
    final ResultCallback callback;

    PostListPageTask(ForumApiClient owner, int pageIndex, int pageSize, long sinceTime, int sortType,
            ResultCallback callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sinceTime = sinceTime;
        this.sortType = sortType;
        this.callback = callback;
    }

    protected ApiResponse<PostList> fetchInBackground(Void... params) {
        return this.owner.api.loadPostPage(this.owner.getCookies(), this.pageIndex, this.pageSize, this.sinceTime, this.sortType);
    }

    protected void deliverResult(ApiResponse<PostList> result) {
        if (this.callback != null && result != null) {
            // On success only the inner PostList from getResult reaches the callback; a null
            // response or a null callback produces no call at all.
            if (result.isSuccess()) {
                this.callback.onApiSuccess(result.getResult());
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
