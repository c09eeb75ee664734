/*
 * Sends a pin request for the bound post, with its id turned into a string, and passes the tapped
 * view so PinPostCallback can relabel it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.community.Post;

class PinPostClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final Post post;

    PinPostClickListener(TopicDetailAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(final View view) {
        ApiClient.api().pinPost(String.valueOf(post.id), new PinPostCallback(this, view));
    }
}
