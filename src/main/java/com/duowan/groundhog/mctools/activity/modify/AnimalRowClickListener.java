/*
 * Toggles the bound item's selection by name when anywhere on its row is tapped.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;

import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;

class AnimalRowClickListener implements View.OnClickListener {
    final AnimalListAdapter adapter;
    final AnimalDataItem item;

    AnimalRowClickListener(AnimalListAdapter adapter, AnimalDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(item.getName(), item);
    }

}
