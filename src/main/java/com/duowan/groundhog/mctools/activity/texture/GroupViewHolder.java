/*
 * Holds the title text and check box of one group row, so ResourceExpandableAdapter can reuse
 * inflated group views without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.widget.CheckBox;
import android.widget.TextView;

class GroupViewHolder {

    final ResourceExpandableAdapter adapter;

    GroupViewHolder(ResourceExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    TextView title;
    CheckBox checkBox;
}
