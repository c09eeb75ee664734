/*
 * Searches posts by keyword with tag, sort and id-list filters on a worker thread and passes the
 * full response to the callback. Every captured value is forwarded unchanged, in the same order,
 * to the API's filter search after the owner's cookies.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class PostSearchByFilterTask extends AsyncTask<Void, Void, ApiResponse> {
    final ContributeCore owner;
    final String keyword;
    final boolean includeAll;
    final long userId;
    final int pageIndex;
    final String sortType;
    final String tag;
    /**
     * The lists are kept by reference without copying, so a caller changing them before the task
     * runs changes what is sent.
     */
    final List idList;
    final List excludeList;
    final ResultCallback callback;

    PostSearchByFilterTask(ContributeCore owner, String keyword, boolean includeAll, long userId,
                           int pageIndex, String sortType, String tag, List idList, List excludeList,
                           ResultCallback callback) {
        this.owner = owner;
        this.keyword = keyword;
        this.includeAll = includeAll;
        this.userId = userId;
        this.pageIndex = pageIndex;
        this.sortType = sortType;
        this.tag = tag;
        this.idList = idList;
        this.excludeList = excludeList;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        return owner.api.searchPostsByFilter(owner.getCookies(), keyword, includeAll, userId,
                pageIndex, sortType, tag, idList, excludeList);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        // Success passes the whole response, not an unwrapped result; a null response with a
        // callback present falls through to the 502 branch below.
        if (callback != null && apiResponse != null) {
            if (apiResponse.isSuccess()) {
                callback.onApiSuccess(apiResponse);
            } else {
                callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
            }
        } else if (callback != null) {
            callback.onApiFailure(502, "连接服务器失败");
        }
    }
}
