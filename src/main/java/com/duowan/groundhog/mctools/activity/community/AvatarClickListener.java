/*
 * Opens the author's profile screen when a post's avatar is tapped. PostListAdapter2 creates one
 * of these for each bound row, holding that row's post and the adapter so the click can reach the
 * hosting fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.community.Post;

class AvatarClickListener implements View.OnClickListener {
    final Post post;
    final PostListAdapter2 adapter;

    AvatarClickListener(PostListAdapter2 adapter, Post post) {
        super();
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Uses the fragment's activity as the context, so that field must already be set, which
        // happens in onActivityCreated.
        Intent intent = new Intent(this.adapter.fragment.activity, UserHomePageActivity.class);
        intent.putExtra("userId", this.post.user.getUserId());
        this.adapter.fragment.startActivity(intent);
    }
}
