/*
 * Holds the views of one reply row, found once when the row is inflated and kept as its tag. It
 * also holds the id of the reply last bound to that row.
 */
package com.duowan.groundhog.mctools.activity.user.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.CommentReplyTextView;

class ReplyViewHolder2 {
    CommentReplyTextView commentReplyTextView;
    ImageView avatarView;
    TextView nameView;
    TextView compendView;
    TextView createTimeView;
    View likeView;
    TextView likeCountView;
    ImageView authorizeTypeImgIv;
    long replyId;
    ReplyListAdapter adapter;

    ReplyViewHolder2(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }
}
