/*
 * Sends a tap on a post's forum tag to one of two screens, chosen by the forum's typeId. Type 1
 * opens ForumActivity with the whole forum object; any other type opens VFansActivity with only
 * the forum id.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.Post;

class ForumClickListener implements View.OnClickListener {
    final Post post;
    final PostListAdapter2 adapter;

    ForumClickListener(PostListAdapter2 adapter, Post post) {
        super();
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // typeId is unboxed here. PostListAdapter2 attaches this listener only inside its check
        // that tieba and typeId are non-null.
        if(this.post.tieba.typeId.intValue() == 1) {
            intent = new Intent(this.adapter.fragment.activity, ForumActivity.class);
            intent.putExtra("forum", this.post.tieba);
        }
        else {
            intent = new Intent(this.adapter.fragment.activity, VFansActivity.class);
            intent.putExtra("groupId", this.post.tieba.id);
        }

        this.adapter.fragment.activity.startActivity(intent);
    }
}
