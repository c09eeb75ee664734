/*
 * Records the color picked in a color grid: the adapter marks and redraws the chosen cell, and the
 * position is stored in the activity's selectedIndex.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.activity.adapter.ColorItemAdapter;

class ChangeAnimalItemClickListener implements AdapterView.OnItemClickListener {
    final ModifyChangeAnimalActivity activity;
    final ColorItemAdapter adapter;

    ChangeAnimalItemClickListener(ModifyChangeAnimalActivity activity, ColorItemAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Failures are only printed; selectedIndex is set after the redraw, so an exception there
        // leaves the old index.
        try {
            adapter.setSelectedPosition(position);

            adapter.notifyDataSetChanged();
            activity.selectedIndex = position;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
