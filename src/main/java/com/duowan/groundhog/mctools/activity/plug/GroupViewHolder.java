/*
 * Caches the time label and the expand-state checkbox of one ResourceExpandableAdapter group
 * header, stored as that header view's tag.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.widget.CheckBox;
import android.widget.TextView;

class GroupViewHolder {

    final ResourceExpandableAdapter adapter;

    GroupViewHolder(final ResourceExpandableAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    TextView time;
    CheckBox checkBox;
}
