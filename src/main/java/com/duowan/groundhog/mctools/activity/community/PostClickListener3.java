/*
 * Row click handler created on each bind in PostAdapter2; it opens the captured post through the
 * adapter's activity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.Post;

class PostClickListener3 implements View.OnClickListener {
    final PostAdapter2 owner;
    final Post post;

    PostClickListener3(PostAdapter2 owner, Post post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.openPost(this.post);
    }
}
