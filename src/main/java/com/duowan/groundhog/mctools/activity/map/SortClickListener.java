/*
 * Opens the sort choices in the filter dialog; type 2 makes onVersionItemClick treat the pick as a
 * sort.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class SortClickListener implements View.OnClickListener {
	final MapResourceFragment2 owner;

	SortClickListener(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showFilterDialog(owner.sortItems, 2);
	}
}
