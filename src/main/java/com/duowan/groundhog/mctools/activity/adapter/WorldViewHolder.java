package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one world row, stored as its tag for reuse.
 */
class WorldViewHolder {

    final WorldListAdapter adapter;
    TextView nameView;
    TextView timeView;
    TextView sizeView;
    ImageView selectionView;
    ImageView inUseView;

    WorldViewHolder(WorldListAdapter adapter) {
        this.adapter = adapter;
    }

}
