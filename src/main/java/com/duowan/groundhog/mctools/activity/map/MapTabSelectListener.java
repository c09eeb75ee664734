/*
 * Keeps the pager in step with the tab strip: selecting a tab moves the activity's view pager to
 * the same position.
 */
package com.duowan.groundhog.mctools.activity.map;

import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;

class MapTabSelectListener implements TabpageSelectListener {
	final MapDetailActivity owner;

	MapTabSelectListener(MapDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onTabSelected(ScrollTabpage tabpage, int position) {
		owner.viewPager.setCurrentItem(position);
		
	}
}
