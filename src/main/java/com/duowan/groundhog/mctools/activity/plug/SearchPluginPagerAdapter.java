/*
 * Supplies the two pages of the plugin search screen. Each page is a PluginListFragment built from
 * the activity's current search text, attribute id and title.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.enums.McResourceBaseStartEnums;

class SearchPluginPagerAdapter extends FragmentPagerAdapter {
	final SearchPluginListActivity activity;

	public SearchPluginPagerAdapter(SearchPluginListActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int type) {
		// Page 0 passes no order and true as the last flag. Page 1 orders by the dl enum code as a
		// string and passes false. Any other position gets null.
		if (type == 0) {
			return new PluginListFragment(this.activity.searchText, this.activity.attributeId, this.activity.title, "", null, true);
		}

		if (type == 1) {
			return new PluginListFragment(this.activity.searchText, this.activity.attributeId, this.activity.title, "", McResourceBaseStartEnums.dl.getCode() + "", false);
		}
		return null;
	}
}
