/*
 * Sends a request to toggle a post's pinned state on tap. It passes the tapped view to
 * TopResponseCallback so its label can change after the reply.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.community.Post;

class TopClickListener implements View.OnClickListener {
    final TopicPostAdapter outerAdapter;
    final Post post;
    TopClickListener(TopicPostAdapter outerAdapter,Post post){
        this.outerAdapter=outerAdapter;
        this.post=post;
    }

    @Override
    public void onClick(View v) {
        ApiClient.api().setTop(String.valueOf(post.id), new TopResponseCallback(this,v));
    }
}
