/*
 * Forwards every touch on the pull-to-refresh list to the fragment's optional callback and returns
 * false, so the list still handles the event.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.MotionEvent;
import android.view.View;

class CallbackTouchListener implements View.OnTouchListener {
	final ResourceListFragment owner;


	CallbackTouchListener(ResourceListFragment owner) {
		this.owner = owner;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.callback != null) {
			owner.callback.onTouch();
		}
		return false;
	}
}
