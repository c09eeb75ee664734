/*
 * Pager adapter that creates one ResourceHistoryFragment per tab and passes the tab's base type id
 * and title as the arguments the fragment reads in onCreate.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class ResourceHistoryPagerAdapter extends FragmentStatePagerAdapter {
	final MyWalletResourceHistoryActivity activity;
	final int[] baseTypeIds;
	final String[] titles;

	ResourceHistoryPagerAdapter(MyWalletResourceHistoryActivity activity,
			FragmentManager fm, int[] baseTypeIds, String[] titles) {
		super(fm);
		this.activity = activity;
		this.baseTypeIds = baseTypeIds;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// The count follows titles, so baseTypeIds needs at least as many entries, or getItem
		// throws ArrayIndexOutOfBoundsException.
		return titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		ResourceHistoryFragment fragment = new ResourceHistoryFragment();
		// Arguments are kept when the framework recreates the fragment, which
		// FragmentStatePagerAdapter may do from saved state.
		Bundle args = new Bundle();
		args.putInt("baseTypeId", baseTypeIds[position]);
		args.putString("title", titles[position]);
		fragment.setArguments(args);
		return fragment;
	}
}
