/*
 * Select-icon listener for one row, made by SystemMessageAdapter. On click it asks the activity to
 * toggle that row's SystemMessageItem selection.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.view.View;

class SystemMessageClickListener implements View.OnClickListener {
	final SystemMessageAdapter adapter;

	final SystemMessageItem item;

	SystemMessageClickListener(SystemMessageAdapter adapter,
			SystemMessageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.toggleSelection(item);
	}
}
