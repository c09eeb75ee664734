/*
 * Groups the text and image views that make up one works list row, with a link back to the works
 * list fragment it belongs to.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.widget.ImageView;
import android.widget.TextView;

class WorksItemViewHolder {
    final WorksListFragment owner;
    TextView timeText;
    ImageView coverImage;
    ImageView typeIcon;
    TextView titleText;
    TextView subtitleText;
    TextView statusText;
    TextView countText;
    TextView extraText;

    WorksItemViewHolder(WorksListFragment owner) {
        this.owner = owner;
    }
}
