/*
 * Caches the title, subtitle, type, description, count, action button, icon and container views of
 * one resource row, together with the SeedListAdapter that owns it.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ResourceViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView typeView;
    TextView descView;
    TextView countView;
    Button actionButton;
    ImageView iconView;
    RelativeLayout itemLayout;
    final SeedListAdapter adapter;

    ResourceViewHolder(SeedListAdapter adapter) {
        this.adapter = adapter;
    }
}
