/*
 * Supplies the two pages of a texture detail screen. Page 0 is a detail fragment built from the
 * activity's ids and saved-locally flag. Page 1 is a comment fragment that is also stored in the
 * activity's mapFragment field. Any other position returns null.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;

class DetailPagerAdapter extends FragmentPagerAdapter {

	final TextureDetailActivity activity;

	public DetailPagerAdapter(TextureDetailActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		LoadingFragment fragment = null;
		if (position == 0) {
			fragment = new TextureDetailFragment(activity.personalWorkId, activity.resourceId, activity.savedLocally);
		} else if (position == 1) {
			// The comment fragment is keyed by resourceId when it is positive, otherwise by
			// personalWorkId; for example, resourceId 0 and personalWorkId 57 give "57".
			activity.mapFragment = new MapCommentFragment(activity.resourceId > 0 ? ("" + activity.resourceId) : ("" + activity.personalWorkId),
                    2, false);
			fragment = activity.mapFragment;
		}
		return fragment;
	}

}
