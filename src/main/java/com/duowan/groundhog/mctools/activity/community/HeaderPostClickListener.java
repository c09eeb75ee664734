/*
 * Opens the post stored as a header row's tag, through the fragment's openPost, when that row is
 * clicked. The instanceof check ignores any view whose tag is null or not a Post.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.Post;

class HeaderPostClickListener implements View.OnClickListener {
    HeaderPostClickListener(ForumPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Post) {
            Post p = (Post) v.getTag();
            this.fragment.openPost(p);
        }
    }

    private final ForumPostsFragment fragment;
}
