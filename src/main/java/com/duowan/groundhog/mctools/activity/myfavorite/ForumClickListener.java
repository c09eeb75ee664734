/*
 * Opens the forum screen for a post's forum when the forum name in a favorites row is tapped; the
 * adapter attaches this listener only to posts whose forum is set.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.duowan.groundhog.mctools.activity.community.ForumActivity;
import com.selbezo.model.entity.community.Post;

class ForumClickListener implements OnClickListener {
    final PostAdapter adapter;
    final Post post;

    ForumClickListener(final PostAdapter adapter, final Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.activity,
                ForumActivity.class);
        // The whole forum object is passed under the key forum, not just its id.
        intent.putExtra("forum", post.tieba);
        adapter.fragment.startActivity(intent);
    }

}
