/*
 * Handles taps in the functional activity's world list. In selection mode, a tap toggles that
 * world's selection by name and folder path and redraws the list. Otherwise it loads the tapped
 * world's info and closes the world dialog.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.pesdk.archive.WorldItem;

class FunctionalItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FunctionalActivity activity;

    FunctionalItemClickListener(FunctionalActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object item = activity.worldAdapter.getWorlds().get(position);
        // Items that are not WorldItem entries are ignored, but the dialog below is still
        // dismissed outside selection mode.
        if (item instanceof WorldItem) {
            WorldItem worldItem = (WorldItem) item;
            if (activity.worldAdapter.isSelectionMode()) {
                activity.worldAdapter.toggleSelection(worldItem.getName(), worldItem.getFolder().getAbsolutePath());
                activity.worldAdapter.notifyDataSetChanged();
            } else {
                activity.updateWorldInfo(worldItem);
            }
        }
        // Checked after any toggle, so the dialog stays open while several worlds are being
        // chosen.
        if (!activity.worldAdapter.isSelectionMode()) {
            activity.worldDialog.dismiss();
        }
    }
}
