/*
 * Receives a page of posts for ForumPostsFragment. Page 1 replaces the list and later pages append
 * to it; in both cases the pull-to-refresh and load-more indicators are stopped before the adapter
 * is notified.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;

class HotPostsLoadMoreCallback implements ResultCallback {
    HotPostsLoadMoreCallback(ForumPostsFragment fragment) {
        this.fragment = fragment;
    }

    public void appendPosts(PostList postList) {
        if (!this.fragment.isAdded()) {
            return;
        }
        // Clearing on page 1 stops a refresh from stacking the new first page on top of the old
        // rows.
        if (this.fragment.pageIndex == 1)
            this.fragment.posts.clear();
        if (postList != null && postList.items != null && postList.items.size() > 0)
            this.fragment.posts.addAll(postList.items);
        // Both indicators are ended because the same callback serves both refresh and load-more
        // requests.
        this.fragment.refreshListView.onRefreshComplete();
        this.fragment.listView.onLoadMoreComplete();
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiFailure(int errorCode, String data) {
        if (!this.fragment.isAdded()) {
            return;
        }
        // On failure the loaded posts stay as they are, and only the indicators are stopped.
        this.fragment.refreshListView.onRefreshComplete();
        this.fragment.listView.onLoadMoreComplete();
    }

    @Override
    public void onApiSuccess(Object result) {
        appendPosts((PostList) result);
    }

    private final ForumPostsFragment fragment;
}
