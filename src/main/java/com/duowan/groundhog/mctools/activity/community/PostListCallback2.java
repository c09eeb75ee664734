/*
 * Applies one page of search results to the activity. The first page replaces posts and later
 * pages append. The adapter is then refreshed and the paging state is updated from the response's
 * page info. On both success and failure it shows the results view and ends the list's load-more
 * state; a failure also shows the message in a toast.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

class PostListCallback2 implements ResultCallback {

    final PostSearchActivity activity;

    PostListCallback2(PostSearchActivity activity) {
        this.activity = activity;
    }

    public void onPostsLoaded(ApiResponse<PostList> response) {
        if (this.activity.isFinishing())
            return;
        if (this.activity.posts == null) {
            this.activity.posts = new ArrayList();
        }
        // pageNum 1 marks a fresh search, so old results are dropped before the new ones are
        // added.
        if (this.activity.pageNum == 1) {
            this.activity.posts.clear();
        }
        PostList postList = response.getResult();
        if ((postList != null) && (postList.items != null) && (postList.items.size() > 0)) {
            this.activity.posts.addAll(postList.items);
        }
        this.activity.resultAdapter.notifyDataSetChanged();
        // The list scrolls back to the top only for a fresh search that returned results.
        if ((this.activity.pageNum == 1) && (this.activity.posts.size() > 0)) {
            this.activity.resultList.setSelection(0);
        }
        if ((response == null) || (response.getPage() == null)) {
            this.activity.historyTitle.setText("");
        } else {
            // The next page is the returned index plus one. More remain while fewer posts
            // than the total result count have been loaded.
            this.activity.pageNum = (1 + response.getPage().getPageIndex().intValue());
            this.activity.hasMore = (this.activity.posts.size() < response.getPage().getCount().intValue());
            // The header shows a message formatted with the total result count.
            this.activity.historyTitle.setText(String.format("\u5171\u6709%d\u6761\u7ed3\u679c", new Object[]{response.getPage().getCount()}));
        }
        this.activity.showResults();
        this.activity.resultList.onLoadMoreComplete();
    }

    @Override
    public void onApiFailure(int code, String msg) {
        if (this.activity.isFinishing()) {
            return;
        }
        // pageNum and posts are left as they were on failure.
        this.activity.showResults();
        this.activity.resultList.onLoadMoreComplete();
        ToastUtil.showShortDirect(this.activity, msg);
    }

    @Override
    public void onApiSuccess(Object result) {
        onPostsLoaded((ApiResponse<PostList>) result);
    }
}
