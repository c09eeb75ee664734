/*
 * Routes a tab click to switchTab with the previously selected id first, so that tab gets dimmed,
 * then records the clicked id.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final MyContributeFragment fragment;

	TabClickListener(MyContributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int tabId = v.getId();
		fragment.switchTab(fragment.selectedTabId, tabId);
		fragment.selectedTabId = tabId;
	}
}
