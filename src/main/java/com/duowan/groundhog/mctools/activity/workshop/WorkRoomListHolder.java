/*
 * Caches the text and image views of one workshop row so the list adapter binds recycled rows
 * without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class WorkRoomListHolder {
    TextView badgeView;
    TextView briefView;
    TextView downloadCountView;
    ImageView iconView;
    TextView memberCountView;
    TextView nameView;
    final WorkRoomListAdapter adapter;

    WorkRoomListHolder(WorkRoomListAdapter adapter) {
        this.adapter = adapter;
    }
}
