/*
 * Caches the name, size, date, check and icon views of one world row for WorldListAdapter, with a
 * reference back to that adapter.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WorldItemHolder {

    final WorldListAdapter adapter;
    TextView nameView;
    TextView sizeView;
    TextView dateView;
    ImageView checkView;
    ImageView iconView;

    WorldItemHolder(WorldListAdapter adapter) {
        this.adapter = adapter;
    }

}
