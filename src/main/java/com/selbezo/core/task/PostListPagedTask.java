/*
 * Loads a sorted page of posts for a user on a worker thread and reports the unwrapped list, or
 * the server's code and message, to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListPagedTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ContributeCore owner;
    final int pageIndex;
    final int pageSize;
    final long userId;
    final int sortType;
    final ResultCallback<PostList> callback;

    /**
     * Stores the query for one run; the request is sent only after the task is executed, with user
     * id before sort type as the API call takes them.
     */
    PostListPagedTask(ContributeCore owner, int pageIndex, int pageSize, long userId, int sortType,
                      ResultCallback<PostList> callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.userId = userId;
        this.sortType = sortType;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostList> doInBackground(Void... voids) {
        return owner.api.loadPostListSorted(owner.getCookies(), pageIndex, pageSize, userId, sortType);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostList> apiResponse) {
        // No callback fires when the response is null, so a call that returns nothing is not
        // reported.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
