/*
 * Shows a tapped post row as read and hands the post to the fragment to open. The title and
 * description are recoloured at once, so the row looks read before PostListAdapter2 next binds it
 * and takes its colours from PostReadHistory.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.community.Post;

class PostClickListener2 implements View.OnClickListener {
    final Post post;
    final PostListAdapter2 adapter;

    PostClickListener2(PostListAdapter2 adapter, Post post) {
        super();
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // post can be null when the adapter bound a missing item. In that case no colours change,
        // and openPost only logs its event.
        if(post != null) {
            // The lookups search inside the clicked view. Any view that is not found comes back
            // null, and its colour change is skipped.
            TextView titleView = ((TextView)v.findViewById(R.id.topic_list_title));
            TextView contentView;

            if(titleView != null) {
                titleView.setTextColor(adapter.fragment.getResources().getColor(R.color.mc_forge_read_title_color));
            }
            contentView = ((TextView)v.findViewById(R.id.desc));
            if(contentView != null) {
                contentView.setTextColor(adapter.fragment.getResources().getColor(R.color.mc_forge_read_desc_color));
            }
        }

        adapter.fragment.openPost(this.post);
    }
}
