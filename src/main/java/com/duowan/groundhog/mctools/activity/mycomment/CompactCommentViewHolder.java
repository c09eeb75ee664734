/*
 * Holds the widgets of a compact comment row, which has a reply icon but no title or status view,
 * with the CommentExpandableAdapter given at construction.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CompactCommentViewHolder
{
    ImageView avatar;
    TextView nicknameView;
    TextView contentView;
    TextView timeView;
    TextView praiseCountView;
    TextView replyCountView;
    View divider;
    ImageView praiseIcon;
    ImageView replyIcon;
    final CommentExpandableAdapter adapter;

    CompactCommentViewHolder(CommentExpandableAdapter expandableadapter)
    {
        adapter = expandableadapter;
    }
}
