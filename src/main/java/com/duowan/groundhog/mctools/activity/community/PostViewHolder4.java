/*
 * Holds the six views of one search-result row; PostAdapter2 fills them once when the row is
 * inflated and reuses them when the row is recycled.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class PostViewHolder4 {
    final PostSearchActivity activity;
    TextView authorView;
    TextView contentView;
    ImageView imageView;
    TextView replyCountView;
    TextView timeView;
    TextView titleView;

    PostViewHolder4(PostSearchActivity activity) {
        this.activity = activity;
    }
}
