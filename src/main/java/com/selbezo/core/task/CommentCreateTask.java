/*
 * Runs one request in the background and reports its outcome on the main thread. The request is
 * built from a post type and id, two strings, an image list and mention ids, and its response
 * carries a CommentId. doInBackground forwards to requestInBackground, which passes these values
 * together with the owner's cookies to owner.api.a. onPostExecute hands the response to
 * deliverResult, which routes it to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.CommentId;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class CommentCreateTask extends AsyncTask<Void, Void, ApiResponse<CommentId>> {
    final ForumApiClient owner;
    final int postType;
    final long postId;
    final String content;
    final String contentExtra;
    /**
     * A raw List, so the element type of the images is not checked here.
     */
    final List images;
    final long[] mentionIds;
    /**
     * A raw ResultCallback. On success it receives the whole ApiResponse, not getResult(), and the
     * compiler does not check that the callback's type matches.
     */
    final ResultCallback callback;

    CommentCreateTask(ForumApiClient owner, int postType, long postId, String content, String contentExtra, List images, long[] mentionIds, ResultCallback callback) {
        this.owner = owner;
        this.postType = postType;
        this.postId = postId;
        this.content = content;
        this.contentExtra = contentExtra;
        this.images = images;
        this.mentionIds = mentionIds;
        this.callback = callback;
    }

    protected ApiResponse<CommentId> requestInBackground(Void... params) {
        // Runs on the worker thread. getCookies() is read at that moment, not when the task was
        // constructed.
        return owner.api.a(postType, owner.getCookies(), postId, content, contentExtra, images, mentionIds);
    }

    protected void deliverResult(ApiResponse<CommentId> result) {
        // Example: a null result with a callback set skips this branch and reaches the else-if,
        // which reports 502. With a null callback, every outcome is dropped.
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
    protected ApiResponse<CommentId> doInBackground(Void... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<CommentId> result) {
        deliverResult(result);
    }
}
