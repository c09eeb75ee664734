/*
 * Caches the icon, name and count views of one classify row, so the adapter binds recycled rows
 * without repeated view lookups.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class ClassifyViewHolder {
    final ClassifyAdapter adapter;
    ImageView icon;
    TextView nameText;
    TextView countText;
    ClassifyViewHolder(ClassifyAdapter classifyAdapter) {
        super();
        adapter = classifyAdapter;
    }
}
