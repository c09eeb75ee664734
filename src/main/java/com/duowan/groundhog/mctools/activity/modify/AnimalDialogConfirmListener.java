package com.duowan.groundhog.mctools.activity.modify;

import android.app.Dialog;
import android.view.View;

import com.duowan.groundhog.mctools.activity.adapter.AnimalGridAdapter;

import java.util.List;

class AnimalDialogConfirmListener implements View.OnClickListener {
	final ModifyCreatureActivity activity;
	final List items;
	final AnimalGridAdapter adapter;
	final int position;
	final Dialog dialog;

	AnimalDialogConfirmListener(ModifyCreatureActivity activity, List items,
			AnimalGridAdapter adapter, int position, Dialog dialog) {
		this.activity = activity;
		this.items = items;
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		activity.spawnForSelected(items, adapter.getSelectedPositions(),
				position);
		dialog.dismiss();
	}
}
