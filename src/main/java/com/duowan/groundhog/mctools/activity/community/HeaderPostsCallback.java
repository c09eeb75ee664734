/*
 * Receives the header-post response for ForumPostsFragment and, on success, replaces headerPosts
 * and redraws the header through renderHeader.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.util.ToastUtil;

class HeaderPostsCallback implements ResultCallback {
    HeaderPostsCallback(ForumPostsFragment fragment) {
        this.fragment = fragment;
    }

    public void showHeaderPosts(PostList postList) {
        // The response can arrive after the fragment has left its activity, and returning early
        // keeps the code from touching views that are gone.
        if (this.fragment.getActivity() == null || !this.fragment.isAdded()) {
            return;
        }

        // A null or empty result leaves the header that is already shown in place instead of
        // clearing it.
        if (postList != null && postList.items != null && postList.items.size() > 0) {
            this.fragment.headerPosts.clear();
            this.fragment.headerPosts.addAll(postList.items);
            this.fragment.renderHeader();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String data) {
        if (this.fragment.getActivity() == null || !this.fragment.isAdded()) {
            return;
        }

        // Shows the server's message text as a short toast.
        ToastUtil.showShortDirect(this.fragment.getActivity(), data);
    }

    @Override
    public void onApiSuccess(Object result) {
        showHeaderPosts((PostList) result);
    }

    private final ForumPostsFragment fragment;
}
