/*
 * Searches posts in the background by keyword and user id, with page, pageSize and the owner's
 * cookies, and reports on the main thread. Unlike the other PostList tasks, success delivers the
 * whole ApiResponse. A null response still produces no callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostSearchTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ForumApiClient owner;
    final int page;
    final int pageSize;
    /**
     * Stored and passed on as given. A null or empty keyword is not checked here.
     */
    final String keyword;
    final long userId;
    final ResultCallback callback;

    PostSearchTask(ForumApiClient owner, int page, int pageSize, String keyword, long userId, ResultCallback callback) {
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.userId = userId;
        this.callback = callback;
    }

    protected ApiResponse<PostList> requestInBackground(Void... params) {
        return owner.api.a(owner.getCookies(), page, pageSize, keyword, userId);
    }

    protected void deliverResult(ApiResponse<PostList> result) {
        if ((this.callback != null) && (result != null)) {
            if (result.isSuccess()) {
                // The whole ApiResponse goes to the callback, so the callback must be typed for
                // ApiResponse<PostList>, not for a bare PostList as with PostListTask.
                this.callback.onApiSuccess(result);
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
