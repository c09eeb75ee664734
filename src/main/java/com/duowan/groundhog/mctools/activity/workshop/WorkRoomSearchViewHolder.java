/*
 * Caches the views of one search result row, so WorkRoomSearchAdapter can rebind a recycled row
 * without looking its views up again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class WorkRoomSearchViewHolder {
    TextView nameView;
    TextView subtitleView;
    TextView memberCountView;
    ImageView iconView;
    TextView briefView;
    TextView downloadCountView;
    final WorkRoomSearchAdapter adapter;

    WorkRoomSearchViewHolder(WorkRoomSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
