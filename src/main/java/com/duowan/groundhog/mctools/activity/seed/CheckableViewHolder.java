/*
 * Holds a row's title and checkbox views together with the SeedListAdapter that created it.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.widget.CheckBox;
import android.widget.TextView;

class CheckableViewHolder {
    TextView titleView;
    CheckBox checkBox;
    final SeedListAdapter adapter;

    CheckableViewHolder(SeedListAdapter adapter) {
        this.adapter = adapter;
    }

}
