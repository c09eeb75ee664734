/*
 * Fetches a PostList page in the background from page and pageSize plus the owner's cookies, and
 * reports it on the main thread. On success the callback gets result.getResult(), not the wrapper.
 * A null response produces no callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListByTopicTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ForumApiClient owner;
    final int page;
    final int pageSize;
    final ResultCallback callback;

    PostListByTopicTask(ForumApiClient owner, int page, int pageSize, ResultCallback callback) {
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }


    protected ApiResponse<PostList> requestInBackground(Void... params) {
        // Passes the same three values, in the same order, that ForumListTask passes to a, but
        // calls b instead.
        return this.owner.api.b(this.owner.getCookies(), this.page, this.pageSize);
    }

    protected void deliverResult(ApiResponse<PostList> result) {
        // A null result falls through with no callback call. A failed response reports its code
        // and message.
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
