package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Views of a comment detail row, including the rating bar and score. The adapter fills these
 * fields.
 */
class CommentDetailViewHolder {
    View topDivider;
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    RatingBar ratingBar;
    TextView scoreView;
    TextView descriptionView;
    ImageView starIcon;
    TextView contentView;
    View bottomDivider;
    TextView commentCountView;
    TextView likeCountView;
    ImageView likeIcon;
    TextView floorView;
    TextView replyCountView;
    TextView addressView;
    View divider;
    final CommentListAdapter owner;

    CommentDetailViewHolder(CommentListAdapter owner) {
        this.owner = owner;
    }
}
