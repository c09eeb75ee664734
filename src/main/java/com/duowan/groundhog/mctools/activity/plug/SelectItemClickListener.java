/*
 * On each tap, toggles a row between selected and not selected in the adapter's position-keyed
 * map, then redraws the list so the checkboxes match.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final PluginSelectActivity activity;
    SelectItemClickListener(PluginSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.adapter.getSelection().containsKey(position)) {
            activity.adapter.getSelection().remove(position);
        } else {
            // A position beyond the resources list is never added, so a tap on a stale row cannot
            // throw here.
            if (activity.resources != null && activity.resources.size() > position) {
                activity.adapter.getSelection().put(position, activity.resources.get(position));
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

}
