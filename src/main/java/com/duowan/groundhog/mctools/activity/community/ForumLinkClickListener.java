/*
 * Opens the forum screen for the post's board, carrying the forum and the post's type id, then
 * closes the topic detail screen.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.Post;

class ForumLinkClickListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final Forum forum;
    final Post post;

    ForumLinkClickListener(TopicDetailAdapter adapter, Forum forum, Post pt) {
        this.adapter = adapter;
        this.forum = forum;
        this.post = pt;
    }

    @Override
    public void onClick(View view) {
        // With no forum the tap does nothing; when forum is set, post and its tieType must be
        // non-null.
        if (forum != null) {
            adapter.activity.startActivity(new Intent(adapter.activity, ForumActivity.class)
                    .putExtra("forum", forum).putExtra("postType", post.tieType.id));
            adapter.activity.finish();
        }
    }
}
