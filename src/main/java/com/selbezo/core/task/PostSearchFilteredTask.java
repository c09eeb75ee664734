/*
 * Runs a post search scoped by user and group, with tag, sort and four list filters, in the
 * background, then reports the whole response or an error to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

class PostSearchFilteredTask extends AsyncTask<Void, Void, ApiResponse> {
    final ContributeCore owner;
    final String keyword;
    final long userId;
    final long groupId;
    final int pageIndex;
    final String sortType;
    final String tag;
    /**
     * The four lists are stored as given, raw-typed and uncopied; edits the caller makes before
     * execution reach the request.
     */
    final List idList;
    final List excludeList;
    final List includeList;
    final List roleList;
    final ResultCallback callback;

    PostSearchFilteredTask(ContributeCore owner, String keyword, long userId, long groupId,
                           int pageIndex, String sortType, String tag, List idList,
                           List excludeList, List includeList, List roleList,
                           ResultCallback callback) {
        this.owner = owner;
        this.keyword = keyword;
        this.userId = userId;
        this.groupId = groupId;
        this.pageIndex = pageIndex;
        this.sortType = sortType;
        this.tag = tag;
        this.idList = idList;
        this.excludeList = excludeList;
        this.includeList = includeList;
        this.roleList = roleList;
        this.callback = callback;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        // Arguments go to the API in constructor order after the owner's cookies, which are read
        // here on the worker thread.
        return owner.api.searchFilteredPosts(owner.getCookies(), keyword, userId, groupId,
                pageIndex, sortType, tag, idList, excludeList, includeList, roleList);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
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
