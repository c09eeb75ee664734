/*
 * Loads one page of posts through the API's loadPostListByForum call, with sort type, user and
 * filter values, and delivers the unwrapped post list to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListByFilterTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ContributeCore owner;
    final int pageIndex;
    final int pageSize;
    final int sortType;
    final long userId;
    final int filter;
    final ResultCallback<PostList> callback;

    /**
     * The constructor only stores values; nothing is sent until the task is executed, and an
     * AsyncTask instance can run only once.
     */
    PostListByFilterTask(ContributeCore owner, int pageIndex, int pageSize, int sortType, long userId,
                         int filter, ResultCallback<PostList> callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.userId = userId;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostList> doInBackground(Void... voids) {
        return owner.api.loadPostListByForum(owner.getCookies(), pageIndex, pageSize, sortType, userId, filter);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostList> apiResponse) {
        // A null response ends the task without any callback; on failure the server's code and
        // message are forwarded unchanged.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
