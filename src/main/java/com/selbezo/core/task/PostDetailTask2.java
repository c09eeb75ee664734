/*
 * Loads one page of a post's detail, identified by post id with page, size and sort order, and
 * reports it to an optional callback. Unlike the cookie-based forum tasks, this request is made
 * with the post id and paging values only.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.MPostResult;
import com.selbezo.netapi.response.ApiResponse;

class PostDetailTask2 extends AsyncTask {
    final ForumApiClient owner;
    final long postId;
    final int pageIndex;
    final int pageSize;
    final int sortType;
    final ResultCallback callback;

    PostDetailTask2(ForumApiClient owner, long postId, int pageIndex, int pageSize, int sortType, ResultCallback callback) {
        this.owner = owner;
        this.postId = postId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortType = sortType;
        this.callback = callback;
    }

    protected ApiResponse<MPostResult> fetchInBackground(Void... params) {
        return this.owner.api.loadPostDetail(this.postId, this.pageIndex, this.pageSize, this.sortType);
    }

    protected void deliverResult(ApiResponse<MPostResult> result) {
        if (this.callback != null) {
            // Any non-null response goes to onApiSuccess as a whole, whatever its isSuccess state;
            // only a null response becomes failure code 502 with a fixed message.
            if (result != null) {
                this.callback.onApiSuccess(result);
            } else {
                this.callback.onApiFailure(502, "连接服务器失败");
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return fetchInBackground((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        deliverResult((ApiResponse) obj);
    }
}
