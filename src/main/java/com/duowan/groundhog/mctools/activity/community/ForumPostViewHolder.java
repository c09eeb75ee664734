/*
 * Holds the views of one post row so the list adapter can refill a recycled row without looking
 * them up again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class ForumPostViewHolder {
    ImageView coverImage;
    TextView authorView;
    TextView replyCountView;
    TextView summaryView;
    TextView timeView;
    TextView titleView;
    final ForumPostListFragment fragment;

    ForumPostViewHolder(ForumPostListFragment fragment) {
        this.fragment = fragment;
    }
}
