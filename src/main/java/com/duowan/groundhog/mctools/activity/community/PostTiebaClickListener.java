/*
 * Opens the forum a post belongs to when its tag is tapped. A type id of 1 starts ForumActivity
 * with the whole forum object; any other type starts VFansActivity with only the forum's id. The
 * listener is attached only when the post has forum data with a type id, and the lookups here rely
 * on that.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.Post;

class PostTiebaClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final Post post;

    PostTiebaClickListener(PostListAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (post.tieba.typeId.intValue() == 1) {
            intent = new Intent(adapter.fragment.activity, ForumActivity.class);
            intent.putExtra("forum", post.tieba);
        } else {
            intent = new Intent(adapter.fragment.activity, VFansActivity.class);
            intent.putExtra("groupId", post.tieba.id);
        }
        adapter.fragment.startActivity(intent);
    }
}
