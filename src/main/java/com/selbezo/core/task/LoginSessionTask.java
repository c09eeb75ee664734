/*
 * Submits a post to forumId with a title, content and an array of ids on a background thread,
 * using the client's cookies with UDBSESSIONID set to the given sessionId, then reports to the
 * callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

class LoginSessionTask extends AsyncTask<Void, Void, ApiResponse> {
    final ForumApiClient api;
    final String sessionId;
    final long forumId;
    final String title;
    final String content;
    final long[] ids;
    final ResultCallback callback;

    LoginSessionTask(ForumApiClient api, String sessionId, long forumId, String title, String content, long[] ids, ResultCallback callback) {
        this.api = api;
        this.sessionId = sessionId;
        this.forumId = forumId;
        this.title = title;
        this.content = content;
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        Map<String, String> cookies = api.getCookies();
        // The map from getCookies is modified directly, so it must be non-null and mutable; its
        // session entry is replaced by sessionId.
        cookies.remove("UDBSESSIONID");
        cookies.put("UDBSESSIONID", sessionId);
        return api.api.submitPost(cookies, forumId, title, content, ids);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // A null response becomes failure 502 with a fixed message.
        if (callback == null || response == null) {
            if (callback != null) {
                callback.onApiFailure(502, "连接服务器失败");
            }
        } else if (response.isSuccess()) {
            callback.onApiSuccess(response);
        } else {
            callback.onApiFailure(response.getCode(), response.getMsg());
        }
    }

}
