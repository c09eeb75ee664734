/*
 * Holds the title and check-mark views of one forum row, so ForumAdapter can reuse them without
 * repeating findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class ForumViewHolder {
    final PostSearchActivity activity;
    protected ImageView checkView;
    protected TextView titleView;

    ForumViewHolder(PostSearchActivity activity) {
        this.activity = activity;
    }
}
