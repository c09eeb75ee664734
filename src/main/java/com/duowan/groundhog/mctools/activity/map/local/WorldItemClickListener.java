/*
 * Toggles a row's selection on tap. A checked row is unchecked and selectedItem is cleared. An
 * unchecked row is checked and becomes selectedItem; in createMode the other rows are cleared
 * first, which leaves one checked row. The adapter is refreshed after every tap.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.pesdk.archive.WorldItem;

class WorldItemClickListener implements AdapterView.OnItemClickListener {
    final MapSelectActivity activity;

    WorldItemClickListener(MapSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.getCheckedItems().containsKey(position)) {
            activity.adapter.getCheckedItems().remove(position);
            activity.selectedItem = null;
        } else {
            if (activity.createMode) {
                activity.adapter.getCheckedItems().clear();
            }
            // A position past the end of worldItems leaves the selection unchanged.
            if (activity.worldItems != null && activity.worldItems.size() > position) {
                activity.adapter.getCheckedItems().put(position, activity.worldItems.get(position));
                activity.selectedItem = activity.adapter.getItems().get(position);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
