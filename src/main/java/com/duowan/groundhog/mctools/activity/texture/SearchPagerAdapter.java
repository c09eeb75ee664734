/*
 * Supplies the two pages of a texture search screen. Both pages search for the host activity's
 * searchContent under its title.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.enums.McResourceBaseStartEnums;

class SearchPagerAdapter extends FragmentPagerAdapter {
    final TextureSearchListActivity activity;

    public SearchPagerAdapter(final TextureSearchListActivity searchActivity, FragmentManager fm) {
        super(fm);
        activity = searchActivity;
    }

    @Override
    public int getCount() {
        // The page count is fixed at 2, so getItem is only asked for positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        TextureListFragment fragment = null;
        // Page 0 builds a list fragment with a null start value and the flag true. Page 1 passes
        // the dl start code as a string and the flag false. Any other position returns null.
        if (position == 0)
            fragment = new TextureListFragment(activity.searchContent, "", activity.title, "", null, true);
        else if (position == 1)
            fragment = new TextureListFragment(activity.searchContent, "", activity.title, "", McResourceBaseStartEnums.dl.getCode() + "", false);
        return fragment;
    }
}
