/*
 * Opens the post attached to a clicked view, reading it from the view's tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.Post;

class ForumPostClickListener implements View.OnClickListener {
    final ForumPostListFragment fragment;

    ForumPostClickListener(ForumPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a Post are ignored, so the listener can be shared by views
        // without post data.
        if (v.getTag() instanceof Post) {
            this.fragment.openPost((Post) v.getTag());
        }
    }
}
