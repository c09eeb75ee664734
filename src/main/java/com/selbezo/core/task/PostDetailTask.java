/*
 * Loads a PostDetail in the background from a post id, an int user id, the withComments flag and
 * an array of field ids, plus the owner's cookies. It reports on the main thread: the whole
 * ApiResponse on success, code and message on failure, and 502 with a fixed message when the
 * response is null.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;

class PostDetailTask extends AsyncTask<Void, Void, ApiResponse<PostDetail>> {
    final ForumApiClient owner;
    final long postId;
    /**
     * userId is an int here, while PostDetailByIdTask takes a long. A caller holding a long id
     * must cast it down to fit.
     */
    final int userId;
    final boolean withComments;
    /**
     * Only the array reference is stored. Changes the caller makes to the array before the task
     * runs are visible to the request.
     */
    final long[] fieldIds;
    final ResultCallback callback;

    PostDetailTask(ForumApiClient owner, long postId, int userId, boolean withComments, long[] fieldIds, ResultCallback callback) {
        this.owner = owner;
        this.postId = postId;
        this.userId = userId;
        this.withComments = withComments;
        this.fieldIds = fieldIds;
        this.callback = callback;
    }

    protected ApiResponse<PostDetail> requestInBackground(Void... params) {
        // Overload resolution on (cookies, long, int, boolean, long[]) picks this a apart from the
        // PostDetailByIdTask call.
        return owner.api.a(owner.getCookies(), postId, userId, withComments, fieldIds);
    }

    protected void deliverResult(ApiResponse<PostDetail> result) {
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
