/*
 * Handles the two buttons of the animal list screen. One opens the picker for new animals with the
 * current animal items. The other toggles a removal mode held in needsRefresh: rows show check
 * boxes, their choices collect in selectedTypes, and those types are removed when the mode is
 * left.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.pesdk.archive.entity.EntityType;

import java.io.Serializable;
import java.util.HashSet;

class AnimalActionClickListener implements View.OnClickListener {
    final ModifyAnimalActivity activity;

    AnimalActionClickListener(ModifyAnimalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtn: {
                Intent intent = new Intent(activity.activity,
                        AddNewAnimalActivity.class);
                // The cast requires getAnimalItems() to return a Serializable object, or it throws
                // ClassCastException here.
                intent.putExtra("animalList", (Serializable) activity
                        .getAnimalItems());

                activity.startActivityForResult(intent, ModifyAnimalActivity.REQUEST_ADD_ANIMAL);
                break;
            }

            case R.id.actionBtn:

                // First press enters removal mode with an empty selection; the adapter redraw
                // makes every row's check box visible and unchecked.
                if (!activity.needsRefresh) {
                    if (activity.selectedTypes == null) {
                        activity.selectedTypes = new HashSet<EntityType>();
                    }

                    activity.selectedTypes.clear();

                    activity.actionButton.setText(activity.getResources().getString(R.string.btn_applyanimal_text));
                    activity.needsRefresh = true;
                    activity.animalAdapter.notifyDataSetChanged();
                } else {

                    activity.actionButton.setText(activity.getResources().getString(R.string.btn_removeanimal_text));
                    activity.needsRefresh = false;

                    try {
                        // applyChanges runs before the selected types are removed; an exception
                        // from either step ends the block with only a log line, and the adapter is
                        // still redrawn.
                        activity.applyChanges();

                        if (activity.selectedTypes.size() > 0) {
                            for (EntityType type : activity.selectedTypes) {

                                activity.removeDataItems(type);

                            }
                        }

                    } catch (Exception e) {
                        Log.i("ModifyAnimalActivity", "fail to remove chosen entities!");
                    }
                    activity.animalAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }

    }

}
