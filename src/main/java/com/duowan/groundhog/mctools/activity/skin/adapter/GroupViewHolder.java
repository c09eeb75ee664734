/*
 * Caches a group header's title and expand-state checkbox so a recycled header view skips the view
 * lookups.
 */
package com.duowan.groundhog.mctools.activity.skin.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class GroupViewHolder {
    final SkinResourceAdapter adapter;
    TextView title;
    CheckBox checkBox;

    GroupViewHolder(SkinResourceAdapter adapter) {
        this.adapter = adapter;
    }
}
