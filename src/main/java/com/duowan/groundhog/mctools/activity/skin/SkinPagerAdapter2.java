package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of McSkinManagerActivity: the newest skins, the categories, and all skins by day.
 */
class SkinPagerAdapter2 extends FragmentPagerAdapter {
    final McSkinManagerActivity activity;

    SkinPagerAdapter2(McSkinManagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SkinReflashFragment();
        } else if (position == 1) {
            return new SkinClassfyFragment();
        }
        return new SkinListUpdateFragment(2, "", "");
    }
}
