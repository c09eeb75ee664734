/*
 * Holds the child views of one post row. PostAdapter finds them once when the row is inflated and
 * keeps the holder as the row's tag, so recycled rows skip the lookups.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class PostViewHolder3
{
    TextView dateView;
    TextView titleView;
    TextView summaryView;
    TextView tiebaView;
    TextView replyCountView;
    ImageView coverView;
    ImageView bestIcon;
    ImageView imageIcon;
    ImageView hotIcon;
    ImageView thumbnailView;
    final PostAdapter adapter;

    PostViewHolder3(PostAdapter adapter)
    {
        this.adapter = adapter;
    }
}
