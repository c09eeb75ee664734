/*
 * Caches a group row's title and expand-state checkbox, stored in the row view's tag for reuse.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.CheckBox;
import android.widget.TextView;

class GroupViewHolder {
    TextView titleView;
    CheckBox checkBox;

    final ResourceGroupAdapter adapter;

    GroupViewHolder(ResourceGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
