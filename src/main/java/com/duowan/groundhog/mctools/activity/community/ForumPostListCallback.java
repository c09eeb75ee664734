/*
 * Receives the header posts for a forum post list and hands them to the fragment, which redraws
 * once its loads are done. Both success and failure mark the header as loaded.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.util.ToastUtil;

class ForumPostListCallback implements ResultCallback {
    final ForumPostListFragment fragment;

    ForumPostListCallback(ForumPostListFragment fragment) {
        this.fragment = fragment;
    }

    public void handlePostList(PostList postList) {
        if (this.fragment.isAdded()) {
            // Marking the header loaded before refreshing lets tryRefreshViews proceed.
            this.fragment.headerLoaded = true;
            this.fragment.headerPosts = postList;
            this.fragment.tryRefreshViews();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (this.fragment.isAdded()) {
            ToastUtil.showShortDirect( this.fragment.activity, errorMessage);
            // The flag is set on failure too, so an error still lets the list refresh without
            // header posts.
            this.fragment.headerLoaded = true;
            this.fragment.tryRefreshViews();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handlePostList((PostList) result);
    }
}
