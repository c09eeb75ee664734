/*
 * Opens the post that was captured when its row was bound. getView creates a new listener on every
 * bind, so a recycled row opens the post it currently shows.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.Post;

class HotPostClickListener implements View.OnClickListener {
    HotPostClickListener(HotPostsAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openPost(post);
    }

    private final HotPostsAdapter adapter;
    private final Post post;
}
