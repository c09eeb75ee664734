/*
 * Loads a page of topic posts for a user in the background and hands the unwrapped post list or
 * the server's error to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListByTopicTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ContributeCore owner;
    final int pageIndex;
    final int pageSize;
    final long userId;
    final ResultCallback<PostList> callback;

    PostListByTopicTask(ContributeCore owner, int pageIndex, int pageSize, long userId,
                        ResultCallback<PostList> callback) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostList> doInBackground(Void... voids) {
        // Runs on the worker thread; cookies are fetched from the owner here, at execution time,
        // and sent with the page index, page size and user id.
        return owner.api.loadPostListByTopic(owner.getCookies(), pageIndex, pageSize, userId);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostList> apiResponse) {
        // With a null response neither callback method fires.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse.getResult());
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
