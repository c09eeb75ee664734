/*
 * Loads a PostDetail in the background from only a post id and the owner's cookies, and reports it
 * on the main thread. On success the callback gets the whole ApiResponse. A failure gives code and
 * message, and a null response gives 502 with a fixed message.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;

class PostSimpleTask extends AsyncTask<Void, Void, ApiResponse<PostDetail>> {
    final ForumApiClient owner;
    final long postId;
    final ResultCallback callback;

    PostSimpleTask(ForumApiClient owner, long postId, ResultCallback callback) {
        this.owner = owner;
        this.postId = postId;
        this.callback = callback;
    }

    protected ApiResponse<PostDetail> requestInBackground(Void... params) {
        // The (cookies, long) argument list alone selects this overload of a, among the several a
        // calls in this package.
        return owner.api.a(owner.getCookies(), postId);
    }

    protected void deliverResult(ApiResponse<PostDetail> result) {
        // Example: a null result with a non-null callback gives onApiFailure(502, ...). With a
        // null callback, nothing is reported.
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
