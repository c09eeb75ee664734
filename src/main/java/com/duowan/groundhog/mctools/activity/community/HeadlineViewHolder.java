/*
 * Holds the views of one headline row. HeadlineAdapter2 looks them up once and keeps them in the
 * row's tag, so recycled rows skip findViewById.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HeadlineViewHolder {

    private final HeadlineAdapter2 owner;
    ImageView coverImage;
    ImageView badgeImage;
    TextView titleText;
    ImageView tagImage;
    TextView introText;
    View itemView;
    TextView typeText;
    TextView statText;
    TextView timeText;

    HeadlineViewHolder(HeadlineAdapter2 owner) {
        this.owner = owner;
    }
}
