/*
 * Keeps the five row views of a backup list item, found once in BackupListAdapter.getView and
 * stored as the row's tag so that recycled rows skip the lookups.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.widget.ImageView;
import android.widget.TextView;

class BackupViewHolder {
    TextView nameView;
    TextView sizeView;
    ImageView thumbnailView;
    TextView timeView;
    TextView deleteView;

    BackupViewHolder(BackupListAdapter owner) {
        this.owner = owner;
    }
    final BackupListAdapter owner;
}
