/*
 * Sends the owner's cookies with page index, size, since-time, sort type and filter type to
 * loadPostList on a worker thread. It then reports the outcome to an optional callback on the main
 * thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListTask4 extends AsyncTask {
    final ForumApiClient owner;
    final int pageIndex;
    final int pageSize;
    final long sinceTime;
    final int sortType;
    final int filterType;
    final ResultCallback callback;

    PostListTask4(ForumApiClient owner, int pageIndex, int pageSize, long sinceTime, int sortType, int filterType,
            ResultCallback callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sinceTime = sinceTime;
        this.sortType = sortType;
        this.filterType = filterType;
        this.callback = callback;
    }

    protected ApiResponse<PostList> fetchInBackground(Void... params) {
        return this.owner.api.loadPostList(this.owner.getCookies(), this.pageIndex, this.pageSize, this.sinceTime, this.sortType,
                this.filterType);
    }

    protected void deliverResult(ApiResponse<PostList> result) {
        if (this.callback != null && result != null) {
            // On success the callback gets just the PostList from getResult, and on failure the
            // response's code and message. A null response or a null callback means no call is
            // made, so a caller waiting on the callback hears nothing.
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
