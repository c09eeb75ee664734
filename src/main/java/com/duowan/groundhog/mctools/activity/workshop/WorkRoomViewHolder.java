/*
 * Caches the views of one room row, stored in the row's tag so that WorkRoomListAdapter2 can
 * rebind the row without new lookups.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

class WorkRoomViewHolder {
    TextView nameView;
    TextView rankView;
    TextView memberCountView;
    ImageView iconView;
    TextView downloadView;
    TextView briefView;

    final WorkRoomListAdapter2 adapter;

    WorkRoomViewHolder(WorkRoomListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
