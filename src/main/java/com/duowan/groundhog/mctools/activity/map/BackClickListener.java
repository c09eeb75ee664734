/*
 * Closes the hosting activity when the back image in the fragment's header is tapped.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MapResourceFragment2 owner;

	BackClickListener(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}
}
