/*
 * Caches the views of one post row; it is stored as the row's tag so a recycled row skips the
 * lookups.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.widget.ImageView;
import android.widget.TextView;

class PostViewHolder {
    final PostAdapter adapter;
    TextView timeView;
    TextView titleView;
    TextView contentView;
    TextView forumView;
    TextView replyCountView;
    ImageView checkBox;

    PostViewHolder(final PostAdapter adapter) {
        this.adapter = adapter;
    }
}
