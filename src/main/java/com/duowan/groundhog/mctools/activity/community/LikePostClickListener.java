/*
 * Likes the current post when the user is logged in; otherwise it opens the login screen with a
 * prompt string.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.community.Post;

class LikePostClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final Post post;
    final RefResourceViewHolder holder;

    LikePostClickListener(TopicDetailAdapter adapter, Post post, RefResourceViewHolder holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!MyApplication.getInstance().isLoggedIn()) {
            AppHelper2.openLoginFromMenu((Context) adapter.activity,
                    adapter.activity.getResources().getString(R.string.like_post_click_listener_text));
        } else {
            // The request targets the activity's postId, and LikePostCallback updates the bound
            // post and holder when it returns.
            ApiClient.api().likePost(adapter.activity.postId, new LikePostCallback(this), new long[0]);
            // The animation plays at once, before the response arrives, so it runs even if the
            // like later fails; the count changes only on success.
            v.startAnimation(AnimationUtils.loadAnimation(adapter.activity, R.anim.like_post_click_listener_anim));
        }
    }
}
