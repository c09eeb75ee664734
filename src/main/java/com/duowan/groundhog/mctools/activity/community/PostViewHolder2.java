/*
 * Caches the child views of one post row for PostListAdapter2, so a recycled row can be rebound
 * without looking its views up again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostViewHolder2 {
    ImageView avatarView;
    TextView contentView;
    ImageView authView;
    View divider;
    LinearLayout imageContainer;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    TextView nameView;
    TextView pvView;
    TextView replyView;
    TextView tagView;
    TextView timeView;
    TextView titleView;
    TextView topicView;
    final PostListAdapter2 adapter;
    // Side length of each thumbnail, computed on first use
    int imageSize;

    PostViewHolder2(PostListAdapter2 adapter) {
        super();
        this.adapter = adapter;
        // Zero marks the thumbnail size as not yet measured. getView computes it only while it is
        // 0 or less.
        imageSize = 0;
    }
}
