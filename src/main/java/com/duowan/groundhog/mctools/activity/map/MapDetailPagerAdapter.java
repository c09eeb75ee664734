/*
 * Supplies the two pages of the map detail screen: page 0 shows the resource itself and page 1 its
 * comments. The comment fragment is also stored on the activity as detailFragment, so the activity
 * can reach it.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class MapDetailPagerAdapter extends FragmentPagerAdapter {
	final MapDetailActivity owner;

	public MapDetailPagerAdapter(MapDetailActivity owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions other than 0 and 1 would return null, but getCount limits the pager to those
		// two.
		LoadingFragment fragment = null;
		if (position == 0) {
			fragment = new MapResourceFragment(owner.personalWorkId, owner.resourceId);
		} else if (position == 1) {
			// Comments are keyed by the personal work id when it is positive, and by the resource
			// id otherwise; for example, personalWorkId 0 with resourceId 57 gives "57".
			owner.detailFragment = new MapCommentFragment(
					owner.personalWorkId > 0 ? (owner.personalWorkId + "") : (owner.resourceId + ""), 2,
					false);
			fragment = owner.detailFragment;
		}
		return fragment;
	}
}
