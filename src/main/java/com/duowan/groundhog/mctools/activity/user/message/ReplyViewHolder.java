/*
 * Holds the views of one reply row in the comment list, so the adapter can fill a reused row
 * without looking its views up again. The adapter reference ties each holder to its list.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.CommentReplyTextView;

class ReplyViewHolder {
    ImageView avatarView;

    TextView nameView;

    TextView timeView;

    CommentReplyTextView contentView;

    TextView replyCountView;

    TextView likeCountView;

    ImageView likeButton;

    ImageView replyButton;

    View container;

    View moreButton;

    TextView badgeView;
    
    TextView subContentView;
    
    TextView subTimeView;
    
    final CommentListAdapter adapter;

    ReplyViewHolder(CommentListAdapter adapter) {
        this.adapter = adapter;
    }
}
