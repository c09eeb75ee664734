/*
 * Holds the title label of a more-replies row, with a link to the adapter that created it.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.widget.TextView;

class MoreRepliesViewHolder {
    TextView title;
    final CommentListAdapter owner;

    MoreRepliesViewHolder(CommentListAdapter owner) {
        this.owner = owner;
    }
}
