/*
 * Caches the child views of one post row so PostListAdapter looks them up only when the row is
 * first inflated; the holder stays with the row as its view tag.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    final PostListAdapter adapter;
    ImageView avatarImage;
    TextView nameText;
    TextView timeText;
    TextView titleText;
    TextView contentText;
    TextView tagText;
    TextView replyCountText;
    TextView pvCountText;
    ImageView authImage;
    LinearLayout imageLayout;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    View footer;
    /**
     * Thumbnail side in pixels; 0 means not yet measured, and getView computes it once per holder.
     */
    int imageSize;

    ViewHolder(PostListAdapter adapter) {
        this.adapter = adapter;
        imageSize = 0;
    }
}
