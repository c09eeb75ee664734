/*
 * Sends an essence request for the bound post, passing its id as a string, and hands the tapped
 * view to the callback so the label can be updated when the response returns.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.community.Post;

class EssencePostClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final Post post;

    EssencePostClickListener(TopicDetailAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(final View view) {
        ApiClient.api().essencePost(String.valueOf(post.id), new EssencePostCallback(this, view));
    }
}
