/*
 * Handles a tap on a post row body. It recolours that row's title and content to the read colours
 * at once, then asks the fragment to open the post.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.Post;

class PostReadClickListener implements View.OnClickListener {

    final CommunityPostAdapter adapter;

    final Post post;

    PostReadClickListener(CommunityPostAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the row body, so both lookups search only its subtree, and absent
        // children are skipped. On later binds the adapter picks colours from PostReadHistory
        // instead. openPost is called even when there is no post to recolour.
        if (post != null) {
            TextView titleView = (TextView) view.findViewById(R.id.title);
            if (titleView != null) {
                titleView.setTextColor(adapter.fragment.getResources().getColor(R.color.lookRead));
            }
            TextView content = (TextView) view.findViewById(R.id.content);
            if (content != null) {
                content.setTextColor(adapter.fragment.getResources().getColor(R.color.contentLookRead));
            }
        }
        adapter.fragment.openPost(post);
    }

}
