/*
 * Opens the tieba a post belongs to, through the adapter's fragment. typeId 1 starts ForumActivity
 * with the whole tieba object as the "forum" extra. Any other value starts VFansActivity with only
 * the tieba id as "groupId". It reads post.tieba.typeId without null checks, and the adapter
 * attaches it only when both are set.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.Post;

class TiebaClickListener implements View.OnClickListener {

    final CommunityPostAdapter adapter;

    final Post post;

    TiebaClickListener(CommunityPostAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        if (post.tieba.typeId == 1) {
            intent = new Intent(adapter.fragment.mainActivity, ForumActivity.class);
            intent.putExtra("forum", post.tieba);
        } else {
            intent = new Intent(adapter.fragment.mainActivity, VFansActivity.class);
            intent.putExtra("groupId", post.tieba.id);
        }
        adapter.fragment.startActivity(intent);
    }

}
