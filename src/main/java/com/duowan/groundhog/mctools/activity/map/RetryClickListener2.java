/*
 * Retries loading from the no-network layout. hasMore is forced to true first, because loadPage
 * returns early with a toast when it is false.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
	final MapResourceFragment2 owner;

	RetryClickListener2(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hasMore = true;
		owner.loadPage();
	}
}
