/*
 * Plain holder of views for a topic or reply row in the detail list; it extends no framework
 * holder class.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TopicViewHolder2 {
    public TextView authorBadge;
    public TextView contentView;
    public ImageView genderIcon;
    public LinearLayout imageContainer;
    public GridView imageGrid;
    public ImageView levelIcon;
    public TextView nameView;
    public TextView quoteNameView;
    public TextView quoteView;
    public View bottomBar;
    public View replyBox;
    final VFansTopicDetailActivity activity;
    public TextView commentView;
    public TextView deleteView;
    public TextView likeCountView;
    public TextView replyCountView;
    public TextView timeView;
    public TextView titleView;
    public ImageView avatarView;
    public TextView floorView;

    /**
     * Only the activity is set here; every view field stays null until the code using the holder
     * assigns it.
     */
    TopicViewHolder2(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }
}
