/*
 * Bundles the title text, image and root view of one activity row for the owning CalendarAdapter.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ActivityViewHolder {
    TextView titleText;
    ImageView imageView;
    View view;
    final CalendarAdapter owner;

    ActivityViewHolder(CalendarAdapter owner) {
        this.owner = owner;
    }
}
