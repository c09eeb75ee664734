/*
 * Opens a post from a row of the attention list; each instance is bound to the post shown in its
 * row. When the post is not null, it first recolours the row's title and content text to the read
 * colours and then passes the post to the fragment's openPost.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.Post;

class PostClickListener implements View.OnClickListener {
    final PostListAdapter adapter;
    final Post post;

    PostClickListener(PostListAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if (post != null) {
            // The listener sits on the row layout, so the title and content views are looked up
            // inside the clicked view.
            TextView titleText = (TextView) v.findViewById(R.id.title);
            if (titleText != null) {
                titleText.setTextColor(adapter.fragment.getResources().getColor(R.color.forum_list_item_title_read));
            }
            TextView contentText = (TextView) v.findViewById(R.id.content);
            if (contentText != null) {
                contentText.setTextColor(adapter.fragment.getResources().getColor(R.color.forum_list_item_text_read));
            }
        }
        adapter.fragment.openPost(post);
    }
}
