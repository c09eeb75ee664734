/*
 * Retry handler: it re-enables paging, shows the spinner and requests the current page of the
 * owning fragment again.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final TextureListFragment owner;

	RetryClickListener(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.hasMore = true;
		owner.showLoading();
		owner.loadResources();
	}

}
