/*
 * Toggles the bound item in the adapter's selection, keyed by its name, when its check icon is
 * tapped; this is the same entry the row tap toggles.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;

import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;

class AnimalCheckClickListener implements View.OnClickListener {
    final AnimalListAdapter adapter;
    final AnimalDataItem item;

    AnimalCheckClickListener(AnimalListAdapter adapter, AnimalDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(item.getName(), item);
    }

}
