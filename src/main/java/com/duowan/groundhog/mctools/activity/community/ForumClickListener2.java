/*
 * Opens the forum screen for a post's forum when the forum label on a post row is tapped, passing
 * the post's forum object as the "forum" extra; a null post does nothing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.Post;

class ForumClickListener2
        implements View.OnClickListener
{
    final PostAdapter adapter;
    final Post post;

    ForumClickListener2(PostAdapter adapter, Post post)
    {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        if (post != null)
        {
            Intent intent = new Intent(adapter.fragment.getActivity(), ForumActivity.class);
            intent.putExtra("forum", post.tieba);
            adapter.fragment.startActivity(intent);
        }
    }
}
