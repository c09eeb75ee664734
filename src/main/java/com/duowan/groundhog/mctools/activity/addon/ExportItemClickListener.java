/*
 * Toggles the tapped add-on in the export selection: it is removed if present and added otherwise.
 * The adapter then redraws, so the row's checkbox matches.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;
import android.widget.AdapterView;

class ExportItemClickListener implements AdapterView.OnItemClickListener {

    final AddonExportActivity activity;

    ExportItemClickListener(AddonExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Treats the list position as an index into allItems, which matches how AddonExportAdapter
        // maps positions to items.
        if(activity.selectedItems.contains(activity.allItems.get(position))){
            activity.selectedItems.remove(activity.allItems.get(position));

        }else{
            activity.selectedItems.add(activity.allItems.get(position));
        }
        activity.adapter.notifyDataSetChanged();
    }
}
