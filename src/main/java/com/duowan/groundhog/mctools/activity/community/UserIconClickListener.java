/*
 * Handles a tap on a post author's avatar. It records the "m_user_icon_click" statistics event
 * with no extra parameters, then opens UserHomePageActivity with the author's user id. It reads
 * post.user without a null check, and the adapter only attaches it for posts that have a user.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.StatisticsUtil;

import java.util.Map;

class UserIconClickListener implements View.OnClickListener {

    final CommunityPostAdapter adapter;

    final Post post;

    UserIconClickListener(CommunityPostAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.onEvent((Context) adapter.fragment.mainActivity, "m_user_icon_click", (Map) null);
        Intent intent = new Intent(adapter.fragment.mainActivity, UserHomePageActivity.class);
        intent.putExtra("userId", this.post.user.getUserId());
        adapter.fragment.startActivity(intent);
    }
}
