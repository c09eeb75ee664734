/*
 * Caches the date label and the expand-state checkbox of one group header row;
 * ResourceListAdapter.getGroupView stores it in the header view's tag.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.widget.CheckBox;
import android.widget.TextView;

class GroupViewHolder {
    TextView dateView;
    CheckBox checkBox;

    final ResourceListAdapter adapter;

    GroupViewHolder(ResourceListAdapter _adapter) {
        adapter = _adapter;
    }

}
