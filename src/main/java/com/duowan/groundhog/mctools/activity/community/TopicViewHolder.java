/*
 * Holds the child views of one topic row for TopicListAdapter, so a recycled row can be rebound
 * without repeated view lookups.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {
    ImageView coverView;
    TextView commentView;
    TextView introView;
    TextView pvView;
    TextView titleView;
    TextView totalView;
    final MTopicActivity activity;

    TopicViewHolder(MTopicActivity activity) {
        super();
        this.activity = activity;
    }
}
