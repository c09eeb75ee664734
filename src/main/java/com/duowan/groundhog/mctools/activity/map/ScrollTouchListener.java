/*
 * Forwards each touch on the resource list to the fragment's optional scrollListener. Returning
 * false leaves the event to the list, so scrolling and item clicks keep working.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
	final MapResourceFragment2 owner;

	ScrollTouchListener(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(owner.scrollListener!=null){
			owner.scrollListener.onTouch();
		}
		return false;
	}
}
