/*
 * On tap, sends the post id as a string to lockPost. It hands LockCallback this listener, for
 * reaching the activity, and the tapped view, whose label the callback flips.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.community.Post;

class LockClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final Post post;

    LockClickListener(TopicDetailAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        ApiClient.api().lockPost(String.valueOf(this.post.id), new LockCallback(this, view));
    }
}
