/*
 * Caches the views of one select-list row, created by SelectResourceAdapter and kept as the row
 * view's tag, together with a reference back to that adapter.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SelectResourceViewHolder {
    final SelectResourceAdapter adapter;

    public SelectResourceViewHolder(SelectResourceAdapter adapter) {
        this.adapter = adapter;
        titleView = null;
        checkBox = null;
        tag = null;
        extraView = null;
    }
    TextView subtitleView;
    ImageView iconView;
    public Object tag;
    public TextView titleView;
    TextView extraView;
    public CheckBox checkBox;

}
