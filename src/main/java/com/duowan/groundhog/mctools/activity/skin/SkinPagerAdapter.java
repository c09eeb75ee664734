package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two tabs of SearchSkinListActivity for one search: its skins by day, and its skins as one
 * list.
 */
class SkinPagerAdapter extends FragmentPagerAdapter {
    final SearchSkinListActivity activity;

    SkinPagerAdapter(SearchSkinListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SkinListUpdateFragment(activity.type, activity.title, activity.searchContent);
        }
        return new SearchSkinFragment(activity.type, activity.title, activity.searchContent);
    }
}
