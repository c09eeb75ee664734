/*
 * Click handler that opens the owning fragment's filter dialog with its version choices, using
 * dialog type 1.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class VersionFilterClickListener implements View.OnClickListener {

	final TextureListFragment owner;

	VersionFilterClickListener(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showFilterDialog(owner.versionItems, 1);
	}

}
