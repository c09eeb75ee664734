/*
 * Handles taps on rows of the animal list, with behavior chosen by the activity's needsRefresh
 * mode flag.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.DataItem;

// 列表点击
class AnimalItemClickListener implements AdapterView.OnItemClickListener {
    final ModifyAnimalActivity activity;

    AnimalItemClickListener(ModifyAnimalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Normal mode opens the edit screen for the tapped item, passing its position as the
        // "choice" extra.
        if (!activity.needsRefresh) {
            DataItem item = activity.animalAdapter.getItemAt(position);
            if (item != null) {
                Intent intent = new Intent(activity.activity, ModifyChangeAnimalActivity.class);
                intent.putExtra("animalItem", item);
                intent.putExtra("choice", position);

                activity.startActivityForResult(intent, ModifyAnimalActivity.REQUEST_EDIT_ITEM);
            }
        } else {
            // Removal mode flips the row's check box; the EntityCheckedChangeListener set by
            // DataItemAdapter then updates selectedTypes.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.m_check);
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }
}
