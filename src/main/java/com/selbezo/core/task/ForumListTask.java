/*
 * Fetches a ForumList page in the background, using the owner's cookies, page and pageSize, and
 * reports it on the main thread. On success the callback gets result.getResult() rather than the
 * wrapper. A null response triggers no callback at all.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumList;
import com.selbezo.netapi.response.ApiResponse;

class ForumListTask extends AsyncTask<Void, Void, ApiResponse<ForumList>> {
    final ForumApiClient owner;
    final int page;
    final int pageSize;
    final ResultCallback callback;

    ForumListTask(ForumApiClient owner, int page, int pageSize, ResultCallback callback) {
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    protected ApiResponse<ForumList> requestInBackground(Void... params) {
        // Cookies are passed first, then page, then pageSize.
        return owner.api.a(owner.getCookies(), page, pageSize);
    }

    protected void deliverResult(ApiResponse<ForumList> result) {
        // With a null result neither onApiSuccess nor onApiFailure is called, so the caller gets
        // no signal in that case.
        if ((this.callback != null) && (result != null)) {
            if (result.isSuccess()) {
                this.callback.onApiSuccess(result.getResult());
            } else {
                this.callback.onApiFailure(result.getCode(), result.getMsg());
            }
        }
    }

    @Override
    protected ApiResponse<ForumList> doInBackground(Void... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<ForumList> result) {
        deliverResult(result);
    }
}
