/*
 * Per-row cache of a grid cell's views, kept as the row view's tag so recycled rows skip
 * findViewById.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView title;
    ImageView icon;
    ImageView statusIcon;
    TextView badge;
    final ToolItemAdapter adapter;

    ViewHolder(ToolItemAdapter adapter) {
        this.adapter = adapter;
    }
}
