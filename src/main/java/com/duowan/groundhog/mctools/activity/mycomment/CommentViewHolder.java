/*
 * Holds the widgets of one full comment row, including title and status text, with the
 * CommentExpandableAdapter given at construction, so one object gives access to both the row's
 * views and the adapter.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder
{
    ImageView avatar;
    TextView nicknameView;
    TextView contentView;
    TextView timeView;
    TextView praiseCountView;
    TextView replyCountView;
    TextView titleView;
    TextView statusView;
    View divider;
    ImageView praiseIcon;
    final CommentExpandableAdapter adapter;

    CommentViewHolder(CommentExpandableAdapter expandableadapter)
    {
        adapter = expandableadapter;
    }
}
