package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.CommentReplyTextView;

/**
 * Views of one comment row, kept so the adapter can rebind them without looking them up again.
 */
class CommentViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    TextView replyCountView;
    TextView likeCountView;
    TextView floorView;
    CommentReplyTextView contentView;
    ImageView likeIcon;
    TextView addressView;
    TextView moreView;
    View divider;
    final CommentListAdapter owner;

    CommentViewHolder(CommentListAdapter owner) {
        this.owner = owner;
    }
}
