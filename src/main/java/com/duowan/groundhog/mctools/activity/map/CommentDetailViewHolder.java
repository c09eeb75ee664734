/*
 * Groups the views of one comment detail row, including the rating bar, quoted block and author
 * tag, so an adapter can fill them without finding each view again; the fields start null and are
 * assigned from outside the class.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CommentDetailViewHolder {
    ImageView avatar;
    TextView nickname;
    TextView floor;
    TextView content;
    TextView time;
    TextView likeCount;
    TextView replyButton;
    TextView replyTime;
    View menu;
    ImageView dot;
    View detailContainer;
    View quotedLayout;
    TextView quotedAuthor;
    TextView quotedContent;
    ImageView authIcon;
    RatingBar ratingBar;
    TextView authorTag;
    /**
     * Adapter that created the holder, fixed at construction.
     */
    final CommentListAdapter owner;

    CommentDetailViewHolder(CommentListAdapter owner) {
        this.owner = owner;
    }
}
