/*
 * Caches the four child views of one grid cell so GridAdapter can rebind a recycled view without
 * looking them up again.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {

    final GridAdapter adapter;

    GridViewHolder(final GridAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView title;
    TextView introduction;
    TextView divider;
}
