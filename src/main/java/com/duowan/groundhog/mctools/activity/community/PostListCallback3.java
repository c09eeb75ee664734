/*
 * Receives the result of one fetchPosts call and writes it into the fragment's shared state. On
 * success the payload is cast to PostList and merged into the list. On failure the message is
 * shown as a toast. Both paths stop the refresh and load-more indicators so the list can be pulled
 * again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostList;

import java.util.ArrayList;

class PostListCallback3 implements ResultCallback {
    final AttentionPostFragment fragment;

    PostListCallback3(AttentionPostFragment fragment) {
        this.fragment = fragment;
    }


    public void handlePostList(PostList data) {
        // Results that arrive after the fragment is detached are dropped, because its views may no
        // longer be there.
        if (!fragment.isAdded()) return;
        // A full page of 20 means more posts may follow
        fragment.hasMore = data != null && data.items != null && data.items.size() == 20;
        if (fragment.posts == null) {
            fragment.posts = new ArrayList<Post>();
        } else if (fragment.page == 1) {
            fragment.posts.clear();
        }
        if (data != null && data.items != null) {
            fragment.posts.addAll(data.items);
        }
        fragment.page++;
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.onLoadMoreComplete();
        fragment.refreshLayout.onRefreshComplete();
        // The empty view depends on the whole list, not on this response, so an empty later page
        // leaves the earlier posts on screen.
        if (fragment.posts.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.notifyHost();
    }

    @Override
    public void onApiFailure(int errorCode,String msg) {
        if (!fragment.isAdded()) return;
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        fragment.listView.onLoadMoreComplete();
        fragment.refreshLayout.onRefreshComplete();
    }

    @Override
    public void onApiSuccess(Object data) {
        handlePostList((PostList)data);
    }
}
