/*
 * Loads a page of forum results, narrowed by forum id, name and keyword, in the background and
 * reports to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumResult;
import com.selbezo.netapi.response.ApiResponse;

class ForumResultTask extends AsyncTask<Void, Void, ApiResponse<ForumResult>> {
    final ContributeCore owner;
    final long forumId;
    final String name;
    final int pageIndex;
    final String keyword;
    final ResultCallback callback;

    /**
     * The constructor only stores the query in final fields; each instance sends one fixed
     * request, and another page needs a new task, since an AsyncTask instance can run only once.
     */
    ForumResultTask(ContributeCore owner, long forumId, String name, int pageIndex, String keyword,
                    ResultCallback callback) {
        this.owner = owner;
        this.forumId = forumId;
        this.name = name;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    protected ApiResponse<ForumResult> doInBackground(Void... voids) {
        return owner.api.loadForumResult(owner.getCookies(), forumId, name, pageIndex, keyword);
    }

    @Override
    protected void onPostExecute(ApiResponse<ForumResult> apiResponse) {
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                // The whole response, not just its result, is passed on success.
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        }
    }
}
