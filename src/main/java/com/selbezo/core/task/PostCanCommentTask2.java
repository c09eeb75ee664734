/*
 * Requests the PostCanComment data for id and forumId from the forum API on a background thread,
 * sending the client's cookies, and delivers it to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;

class PostCanCommentTask2 extends AsyncTask<Void, Void, ApiResponse<PostCanComment>> {
    final ForumApiClient api;
    final long id;
    final long forumId;
    final ResultCallback callback;

    PostCanCommentTask2(ForumApiClient api, long id, long forumId, ResultCallback callback) {
        this.api = api;
        this.id = id;
        this.forumId = forumId;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<PostCanComment> doInBackground(Void... params) {
        return api.api.getPostCanComment(api.getCookies(), id, forumId);
    }

    @Override
    protected void onPostExecute(ApiResponse<PostCanComment> response) {
        // A null response is reported as code 502 with a fixed message; with no callback nothing
        // happens.
        if (callback == null || response == null) {
            if (callback != null) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        } else if (response.isSuccess()) {
            // Success passes the unwrapped PostCanComment, not the response.
            callback.onApiSuccess(response.getResult());
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
