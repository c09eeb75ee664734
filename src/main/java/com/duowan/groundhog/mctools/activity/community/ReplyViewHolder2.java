package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one reply row in the topic detail list; RefResourceViewHolder adds the post row's views.
 */
class ReplyViewHolder2 {
    public TextView nameView;
    public TextView authorTag;
    public ImageView avatarView;
    public TextView contentView;
    public LinearLayout contentContainer;
    public TextView timeView;
    public TextView reportView;
    public TextView replyView;
    public TextView floorView;
    public LinearLayout imagesContainer;
    public View quoteContainer;
    public View quoteImageContainer;
    public TextView quoteNameView;
    public TextView quoteFloorView;
    public TextView quoteContentView;
    public ImageView quoteImageView;
    public TextView quoteTimeView;
    public ImageView authTypeIcon;
    public TextView deleteView;
    public TextView muteView;
    final TopicDetailActivity owner;

    ReplyViewHolder2(TopicDetailActivity activity) {
        this.owner = activity;
    }
}
