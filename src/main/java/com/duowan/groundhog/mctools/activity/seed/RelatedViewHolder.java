/*
 * Caches the five views of one related-resource row, so RelatedResourceAdapter.getView can rebind
 * a recycled row without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.widget.ImageView;
import android.widget.TextView;

class RelatedViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView descView;
    TextView countView;
    TextView typeView;
    final RelatedResourceAdapter adapter;

    RelatedViewHolder(RelatedResourceAdapter adapter) {
        this.adapter = adapter;
    }
}
