/*
 * Click handler that opens the owning fragment's filter dialog with its clarity choices, using
 * dialog type 4.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class ClarityFilterClickListener implements View.OnClickListener {

	final TextureListFragment owner;

	ClarityFilterClickListener(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showFilterDialog(owner.clarityItems, 4);
	}

}
