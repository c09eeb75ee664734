/*
 * Click handler for the header back button; it finishes the activity that hosts the owning
 * fragment.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final TextureListFragment owner;

	FinishClickListener(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.activity.finish();
	}

}
