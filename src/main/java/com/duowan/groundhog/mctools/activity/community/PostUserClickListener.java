/*
 * Opens the author's home page when a post row's avatar is tapped, after logging an avatar-click
 * statistics event with no extra parameters. The listener is attached only when the post has a
 * user, and the user id lookup relies on that.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.StatisticsUtil;

import java.util.Map;

class PostUserClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final Post post;

    PostUserClickListener(PostListAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // The null is cast to Map to select the onEvent overload that takes a parameter map.
        StatisticsUtil.onEvent(adapter.fragment.activity, "m_user_icon_click", (Map) null);
        Intent intent = new Intent(adapter.fragment.activity, UserHomePageActivity.class);
        intent.putExtra("userId", post.user.getUserId());
        adapter.fragment.startActivity(intent);
    }
}
