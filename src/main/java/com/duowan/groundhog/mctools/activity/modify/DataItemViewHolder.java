/*
 * Caches the icon, name, count and check box views of one data row, kept as the row view's tag.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class DataItemViewHolder {
    final DataItemAdapter adapter;
    ImageView iconView;
    TextView nameView;
    CheckBox checkBox;
    TextView countView;

    DataItemViewHolder(DataItemAdapter adapter) {
        this.adapter = adapter;
    }
}
