/*
 * Loads a PostDetail in the background from a post id, a user id, a page number and the
 * withComments flag, plus the owner's cookies, and reports on the main thread. On success the
 * callback receives the whole ApiResponse. A failed response gives its code and message, and a
 * null response gives 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;

class PostDetailByIdTask extends AsyncTask<Void, Void, ApiResponse<PostDetail>> {
    final ForumApiClient owner;
    final long postId;
    final long userId;
    final int page;
    /**
     * Passed through unchanged as the last argument. Its effect on the response is decided by the
     * called code, not here.
     */
    final boolean withComments;
    final ResultCallback callback;

    PostDetailByIdTask(ForumApiClient owner, long postId, long userId, int page, boolean withComments, ResultCallback callback) {
        this.owner = owner;
        this.postId = postId;
        this.userId = userId;
        this.page = page;
        this.withComments = withComments;
        this.callback = callback;
    }

    protected ApiResponse<PostDetail> requestInBackground(Void... params) {
        // The (cookies, long, long, int, boolean) argument list is what selects this overload of
        // a.
        return owner.api.a(owner.getCookies(), postId, userId, page, withComments);
    }

    protected void deliverResult(ApiResponse<PostDetail> result) {
        // Example: a null result with a callback set leads to onApiFailure(502, ...). A null
        // callback ignores every outcome.
        if ((callback != null) && (result != null)) {
            if (result.isSuccess()) {
                callback.onApiSuccess(result);
            } else {
                callback.onApiFailure(result.getCode(), result.getMsg());
            }
        } else if (callback != null) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }

    @Override
    protected ApiResponse<PostDetail> doInBackground(Void... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostDetail> result) {
        deliverResult(result);
    }
}
