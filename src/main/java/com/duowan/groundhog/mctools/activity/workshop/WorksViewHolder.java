/*
 * Holds the six child views of one works row, stored as the row's tag, so WorksAdapter can rebind
 * recycled rows without new lookups.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class WorksViewHolder {
    final WorksAdapter adapter;
    ImageView coverView;
    TextView titleView;
    TextView timeView;
    TextView typeView;
    TextView countView;
    TextView descView;

    WorksViewHolder(WorksAdapter worksadapter) {
        adapter = worksadapter;
    }
}
