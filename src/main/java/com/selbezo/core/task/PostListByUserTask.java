/*
 * Fetches a PostList page for one user in the background and reports it on the main thread. On
 * success the callback gets result.getResult(), on failure code and message, and with a null
 * response it is not called.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListByUserTask extends AsyncTask<Void, Void, ApiResponse<PostList>> {
    final ForumApiClient owner;
    final int userId;
    /**
     * pageSize is a long while page is an int. Because an int widens to long, swapping page and
     * pageSize at the constructor still compiles.
     */
    final long pageSize;
    final int page;
    final ResultCallback callback;

    PostListByUserTask(ForumApiClient owner, int userId, long pageSize, int page, ResultCallback callback) {
        this.owner = owner;
        this.userId = userId;
        this.pageSize = pageSize;
        this.page = page;
        this.callback = callback;
    }

    protected ApiResponse<PostList> requestInBackground(Void... params) {
        // userId comes before the cookies here, whereas most tasks in this package pass the
        // cookies first.
        return owner.api.a(this.userId, owner.getCookies(), this.pageSize, this.page);
    }

    protected void deliverResult(ApiResponse<PostList> result) {
        // Same delivery rule as PostListTask: the unwrapped result on success, and nothing for a
        // null result.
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
