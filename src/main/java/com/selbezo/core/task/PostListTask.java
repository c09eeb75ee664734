/*
 * Fetches one page of a forum's PostList in the background from page, pageSize, forumId and
 * sortType plus the owner's cookies, and reports on the main thread. On success the callback gets
 * result.getResult(). A failure gives code and message, and a null response gives no callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ForumApiClient owner;
    final int pageSize;
    final long forumId;
    final int page;
    final int sortType;
    final ResultCallback callback;

    /**
     * The constructor order is page, pageSize, forumId, sortType. page, pageSize and sortType are
     * all ints, so swapping any two of them compiles.
     */
    PostListTask(ForumApiClient owner, int page, int pageSize, long forumId, int sortType, ResultCallback callback) {
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
        this.forumId = forumId;
        this.sortType = sortType;
        this.callback = callback;
    }

    protected ApiResponse<PostList> requestInBackground(Void... params) {
        // Cookies first, then page, pageSize, forumId and sortType in that order.
        return owner.api.c(owner.getCookies(), page, pageSize, forumId, sortType);
    }

    protected void deliverResult(ApiResponse<PostList> result) {
        if ((this.callback != null) && (result != null)) {
            if (result.isSuccess()) {
                this.callback.onApiSuccess(result.getResult());
            } else {
                this.callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<PostList> doInBackground(Void... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostList> result) {
        deliverResult(result);
    }
}
