/*
 * Click handler for a post row in PostsAdapter that passes its Post to the adapter's fragment
 * through openPost.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.Post;

class PostClickListener4 implements View.OnClickListener {

    private final PostsAdapter owner;
    private final Post post;

    PostClickListener4(PostsAdapter owner, Post post) {
        this.owner = owner;
        this.post = post;
    }

    public void onClick(View view) {
        this.owner.fragment.openPost(this.post);
    }
}
