/*
 * Caches the child views of one regular post row so CommunityPostAdapter can rebind recycled rows
 * without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostViewHolder {

    final CommunityPostAdapter adapter;

    /**
     * Thumbnail edge in pixels. Zero means not computed yet; the adapter then measures the row and
     * sets the three image layout params once.
     */
    int imageSize = 0;

    ImageView avatarView;

    TextView nameView;

    TextView timeView;

    TextView titleView;

    TextView contentView;

    TextView tiebaView;

    TextView replyCountView;

    TextView pvCountView;

    ImageView authIconView;

    LinearLayout imageListLayout;

    ImageView image1View;

    ImageView image2View;

    ImageView image3View;

    View divider;

    PostViewHolder(CommunityPostAdapter adapter) {
        this.adapter = adapter;
    }

}
