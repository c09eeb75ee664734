/*
 * Supplies the pages of MyResourceActivity's ViewPager. It creates one fragment per index and
 * stores it in the matching activity field, where other code such as LoadDataThread reaches it.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class ResourcePagerAdapter extends FragmentPagerAdapter {
	final MyResourceActivity activity;

	public ResourcePagerAdapter(MyResourceActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	// pager 前端需要显示的页面数
	private static final int TAB_COUNT = 5;

	// 用于页面滑动时，给VIewPager适配对应的页面碎片，这样可以实现页面的滑动切换
	@Override
	public Fragment getItem(int i) {
		LoadingFragment fragment = null;
		// Indexes 0 to 4 fill mapFragment, pluginFragment, textureFragment, skinFragment and
		// addonFragment; any other index returns null. Each call creates a new instance and
		// overwrites the stored field.
		if (i == 0) {
			activity.mapFragment = new MyResourceFragment2();
			fragment = activity.mapFragment;
		} else if (i == 1) {
			activity.pluginFragment = new MyPluginFragment();
			fragment = activity.pluginFragment;
		} else if (i == 2) {
			activity.textureFragment = new MyResourceFragment();
			fragment = activity.textureFragment;
		} else if (i == 3) {
			activity.skinFragment = new SkinResourceFragment();
			fragment = activity.skinFragment;
		} else if (i == 4) {
			activity.addonFragment = new AddonResourceFragment();
			fragment = activity.addonFragment;
		}
		return fragment;
	}

	// 页面数目
	@Override
	public int getCount() {
		// Must agree with the indexes getItem handles; pages past index 4 would get a null
		// fragment.
		return TAB_COUNT;
	}

}
