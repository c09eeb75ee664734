/*
 * Provides two search-result tabs for SkinSearchListActivity, both SkinListFragments built from
 * the activity's searchContent and title. Position 0 has no sort code and the true flag. Position
 * 1 sorts by the dl code and has the false flag.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.enums.McResourceBaseStartEnums;

class SkinSearchPagerAdapter extends FragmentPagerAdapter {
    final SkinSearchListActivity activity;

    public SkinSearchPagerAdapter(SkinSearchListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Must match getItem, which returns null past position 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        if (position == 0) {
            f = new SkinListFragment(activity.searchContent, "", activity.title, "", null,true);
        } else if (position == 1) {
            f = new SkinListFragment(activity.searchContent, "", activity.title, "", "" + McResourceBaseStartEnums.dl.getCode(),false);
        }
        return f;
    };

}
