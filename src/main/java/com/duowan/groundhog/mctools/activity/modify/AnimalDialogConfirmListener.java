/*
 * Confirm handler for the animal picker dialog: it hands the grid adapter's selected positions to
 * spawnForSelected on the creature activity, then closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.app.Dialog;
import android.view.View;

import com.duowan.groundhog.mctools.activity.adapter.AnimalListAdapter;

import java.util.List;

class AnimalDialogConfirmListener implements View.OnClickListener {
	final ModifyCreatureActivity activity;
	final List items;
	final AnimalListAdapter adapter;
	final int position;
	final Dialog dialog;

	AnimalDialogConfirmListener(ModifyCreatureActivity activity, List items,
			AnimalListAdapter adapter, int position, Dialog dialog) {
		this.activity = activity;
		this.items = items;
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// The position the dialog was opened with is passed through as the spawn count, so each
		// selected type gets that many new entities.
		activity.spawnForSelected(items, adapter.getSelectedPositions(),
				position);
		dialog.dismiss();
	}
}
