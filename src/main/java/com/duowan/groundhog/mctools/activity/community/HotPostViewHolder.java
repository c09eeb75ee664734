/*
 * Caches the child views of one inflated layout_latest_item row, so HotPostsAdapter looks each one
 * up once per row instead of on every bind. HotPostsAdapter.getView fills the fields and stores
 * the holder as the row's tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HotPostViewHolder {
    HotPostViewHolder(HotPostsAdapter adapter) {
        this.adapter = adapter;
    }

    private final HotPostsAdapter adapter;

    ImageView avatar;
    ImageView authTypeIcon;
    TextView nickname;
    TextView time;
    TextView signature;
    TextView title;
    TextView content;
    View imageContainer;
    ImageView singleImage;
    View multiImageContainer;
    ImageView multiImage1;
    ImageView multiImage2;
    ImageView multiImage3;

    ImageView imageCountIcon;

    TextView replyCount;
    TextView pvCount;

    ImageView bestIcon;
    ImageView badgeIcon;
    ImageView hotIcon;
}
