/*
 * Holds the views of one top-level comment row, so the adapter can fill a reused row without
 * looking its views up again. Compared with ReplyViewHolder, the like and reply buttons are
 * TextViews and the badge is an ImageView.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.CommentReplyTextView;

class ResourceViewHolder {
    ImageView avatarView;

    TextView nameView;

    TextView timeView;

    CommentReplyTextView contentView;

    TextView replyCountView;

    TextView likeCountView;

    TextView likeButton;

    TextView replyButton;

    View container;

    ImageView badgeView;
    
    TextView moreButton;

    final CommentListAdapter adapter;

    ResourceViewHolder(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

}
