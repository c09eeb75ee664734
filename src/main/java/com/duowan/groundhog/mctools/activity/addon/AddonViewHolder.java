/*
 * Holds one list row's name, status, subtitle and detail texts and its icon, together with the
 * ResourceAdapter2 that owns the row.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.widget.ImageView;
import android.widget.TextView;

class AddonViewHolder {
    TextView nameText;
    ImageView icon;
    TextView statusText;
    TextView subtitleText;
    TextView detailText;
    final ResourceAdapter2 adapter;

    AddonViewHolder(ResourceAdapter2 adapter) {
        this.adapter = adapter;
    }
}
