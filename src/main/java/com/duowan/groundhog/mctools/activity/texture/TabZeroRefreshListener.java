/*
 * Handles a touch on the pager's tab-0 fragment by hiding the texture manager's loading view and
 * collapsing it.
 */
package com.duowan.groundhog.mctools.activity.texture;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class TabZeroRefreshListener implements TouchCallback{
	final TexturePagerAdapter pagerAdapter;
	
	TabZeroRefreshListener(final TexturePagerAdapter adapter) {
		pagerAdapter = adapter;
	}

	@Override
	public void onTouch() {
	    pagerAdapter.activity.hideLoadingAndCollapse();
		
	}
}
