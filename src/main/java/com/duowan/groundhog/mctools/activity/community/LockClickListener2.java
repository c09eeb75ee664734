/*
 * Sends a request to toggle a post's locked state on tap. It passes the tapped view to
 * LockResponseCallback so the label can change after the reply.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.community.Post;

class LockClickListener2 implements View.OnClickListener {
    final TopicPostAdapter outerAdapter;
    final Post post;
    LockClickListener2(TopicPostAdapter outerAdapter,Post post){
        this.outerAdapter=outerAdapter;
        this.post=post;
    }

    @Override
    public void onClick(View v) {
        ApiClient.api().lockTopic(String.valueOf(post.id), new LockResponseCallback(this,v));

    }
}
