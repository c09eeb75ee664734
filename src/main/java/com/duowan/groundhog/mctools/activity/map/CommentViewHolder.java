/*
 * Groups the views of one comment row, including the reply text view, divider and view-all-replies
 * label, so an adapter can fill them without finding each view again.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.CommentReplyTextView;

class CommentViewHolder {
    CommentReplyTextView content;
    ImageView avatar;
    TextView nickname;
    TextView floor;
    TextView time;
    TextView likeCount;
    View divider;
    TextView viewAllReplies;
    TextView separator;
    View menu;
    ImageView authIcon;
    /**
     * Adapter that created the holder.
     */
    final CommentListAdapter owner;

    CommentViewHolder(CommentListAdapter owner) {
        this.owner = owner;
    }
}
