/*
 * Opens one fixed post through the owning fragment when its row is tapped; the adapter creates one
 * listener per bound row.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.Post;

class ForumPostItemClickListener implements View.OnClickListener {
    final ForumPostListAdapter adapter;
    final Post post;

    ForumPostItemClickListener(ForumPostListAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.openPost(this.post);
    }
}
