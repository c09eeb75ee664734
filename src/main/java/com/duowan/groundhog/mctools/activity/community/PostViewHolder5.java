/*
 * Holds the views of one post row for PostsAdapter: the author's name, avatar, level and VIP
 * images, then the title, cover, intro, counts, time and the like, comment and share images.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PostViewHolder5 {

    private final PostsAdapter owner;
    TextView titleText;
    ImageView moreImage;
    ImageView typeText;
    ImageView badgeImage;
    TextView nameText;
    TextView subtitleText;
    ImageView avatarImage;
    ImageView levelImage;
    ImageView vipImage;
    ImageView coverImage;
    TextView introText;
    View itemView;
    TextView countText;
    TextView statText;
    TextView timeText;
    ImageView likeImage;
    ImageView commentImage;
    ImageView shareImage;

    PostViewHolder5(PostsAdapter owner) {
        this.owner = owner;
    }
}
