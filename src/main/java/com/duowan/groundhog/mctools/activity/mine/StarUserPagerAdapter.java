/*
 * Fragment pager adapter for StarUserActivity that takes its page count and titles from the
 * activity's tabNames array and its pages from createFragment. Page i uses tabNames[i] as its
 * title and createFragment(i) as its content, so both are looked up by the same index.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class StarUserPagerAdapter extends FragmentPagerAdapter {
    final StarUserActivity activity;

    public StarUserPagerAdapter(StarUserActivity starUserActivity, FragmentManager fm) {
        super(fm);
        this.activity = starUserActivity;
    }

    public String getTabTitle(int position) {
        return this.activity.tabNames[position];
    }

    @Override
    public int getCount() {
        return this.activity.tabNames.length;
    }

    @Override
    public Fragment getItem(int position) {
        return this.activity.createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }
}
