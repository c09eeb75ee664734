/*
 * Supplies the three pages of the contribution screen in a fixed order: MyContributeFragment,
 * ContributeListFragment, then StudyFragment. FragmentPagerAdapter calls getItem only when a
 * page's fragment is not already held, and each call builds a new instance.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class MyContributePagerAdapter extends FragmentPagerAdapter {
	final MyContributeActivity activity;

	public MyContributePagerAdapter(MyContributeActivity myContributeActivity, FragmentManager fragmentManager) {
		super(fragmentManager);
		activity = myContributeActivity;

	}

	@Override
	public int getCount() {
		// This count must match the cases in getItem, which returns null for any position outside
		// 0 to 2.
		return 3;
	}

	@Override
	public Fragment getItem(int position) {
		LoadingFragment f = null;
		switch (position) {
			case 0:
				f = new MyContributeFragment();
				break;
			case 1:
				f = new ContributeListFragment();
				break;
			case 2:
				f = new StudyFragment();
				break;
			default:
				break;
		}
		return f;
	}
}
