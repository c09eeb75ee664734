/*
 * Receives a page of latest posts for ForumLatestFragment: page 1 replaces posts and later pages
 * append to it. After either a result or a failure, the pull-to-refresh and load-more indicators
 * are both stopped.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;

class PostsCallback implements ResultCallback {
    PostsCallback(ForumLatestFragment fragment) {
        this.fragment = fragment;
    }

    public void onPostsLoaded(PostList postList) {
        // The response can arrive after the fragment has been detached, and returning early keeps
        // the code from touching views that are gone.
        if (this.fragment.getActivity() == null || !this.fragment.isAdded()) {
            return;
        }
        // pageIndex is read when the response arrives; after a refresh it is 1, so the old rows
        // are dropped before the new first page is added.
        if (this.fragment.pageIndex == 1) {
            this.fragment.posts.clear();
        }
        if (postList != null && postList.items != null && postList.items.size() > 0) {
            this.fragment.posts.addAll(postList.items);
        }
        // Both indicators are ended because this one callback serves both refresh and load-more
        // requests.
        this.fragment.refreshListView.onRefreshComplete();
        this.fragment.listView.onLoadMoreComplete();
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiFailure(int errorCode, String data) {
        if (this.fragment.getActivity() == null || !this.fragment.isAdded()) {
            return;
        }
        // On failure the loaded posts stay as they are, and only the indicators are stopped.
        this.fragment.refreshListView.onRefreshComplete();
        this.fragment.listView.onLoadMoreComplete();
    }

    @Override
    public void onApiSuccess(Object result) {
        onPostsLoaded((PostList) result);
    }

    private final ForumLatestFragment fragment;
}
