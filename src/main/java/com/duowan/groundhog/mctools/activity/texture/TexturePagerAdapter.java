/*
 * Builds the texture market tabs for the texture manager. The page count follows the activity's
 * tabTitles array. Each page gets a LoadingFragment with its own touch callback, and every
 * callback calls back into the activity's hideLoadingAndCollapse.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceClassifyFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceGroupFragment;
import com.selbezo.model.enums.McResourceBaseStartEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * Pager Adapter for texture market
 * 
 *
 */
class TexturePagerAdapter extends FragmentPagerAdapter {
    final TextureManagerActivity activity;

	public TexturePagerAdapter(final TextureManagerActivity aActivity, FragmentManager fm) {
		super(fm);
        activity = aActivity;
	}

	@Override
	public int getCount() {
		// Only positions 0 to 3 produce a fragment. tabTitles must hold at most four titles, or
		// the extra pages receive null from getItem.
		return activity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		LoadingFragment fragment = null;
		// Tabs in order: 0 is the main texture fragment, 1 is a list filtered by the dl start
		// code, 2 is the classify view for the texture type, and 3 is the group view for the
		// texture type with argument 2.
		if (position == 0) {
			fragment = new TextureFragment(new TabZeroRefreshListener(this));
		} else if (position == 2) {
			fragment = new McResourceClassifyFragment(McResourceBaseTypeEnums.Texture.getCode(), new TabTwoRefreshListener(this));
		} else if (position == 1) {
			fragment = new TextureListFragment("", "", "", "", McResourceBaseStartEnums.dl.getCode() + "", new TabOneRefreshListener(this));
		} else if (position == 3) {
			fragment = new McResourceGroupFragment(McResourceBaseTypeEnums.Texture.getCode(), 2, new TabThreeRefreshListener(this));
		}
		return fragment;
	}
}
