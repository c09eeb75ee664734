/*
 * Toggles one animal row's selection when the row is clicked. It flips the row's checkbox and adds
 * or removes the row position in the adapter's selected list, keeping the two in step.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.view.View;

class AnimalItemClickListener implements View.OnClickListener {

    final AnimalListAdapter adapter;
    final int position;

    AnimalItemClickListener(AnimalListAdapter animalListAdapter, int position2) {
        adapter = animalListAdapter;
        position = position2;
    }

    @Override
    public void onClick(View v) {
        // The view must be the row view tagged in getView; any other view fails this cast.
        AnimalViewHolder holder = (AnimalViewHolder) v.getTag();
        if (holder.checkBox.isChecked()) {
            adapter.deselectPosition(position);
            holder.checkBox.setChecked(false);

        } else {
            adapter.selectPosition(position);
            holder.checkBox.setChecked(true);
        }
    }

}
