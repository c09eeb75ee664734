/*
 * Click handler that opens the owning fragment's filter dialog with its sort choices, using dialog
 * type 2.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class SortFilterClickListener implements View.OnClickListener {

	final TextureListFragment owner;

	SortFilterClickListener(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showFilterDialog(owner.sortItems, 2);
	}

}
