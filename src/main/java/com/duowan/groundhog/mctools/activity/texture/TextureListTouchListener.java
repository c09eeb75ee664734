/*
 * Forwards every touch on the list to the fragment's optional touch callback, then returns false
 * so the list still handles the event.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.MotionEvent;
import android.view.View;

class TextureListTouchListener implements View.OnTouchListener {

	final TextureListFragment owner;

	TextureListTouchListener(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.listener != null)
			owner.listener.onTouch();
		return false;
	}

}
