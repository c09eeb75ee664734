/*
 * Supplies the two pages of NetHallActivity's pager: position 0 builds a new NetServerListFragment
 * and position 1 a RecommendFragment.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class HallPagerAdapter extends FragmentPagerAdapter {
    final NetHallActivity activity;

    public HallPagerAdapter(NetHallActivity nethallactivity, FragmentManager fragmentmanager) {
        super(fragmentmanager);
        activity = nethallactivity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 or 1 yields null, but the pager only asks for positions below
        // getCount, here 0 and 1.
        LoadingFragment loadingfragment = null;
        if (i == 0) {
            loadingfragment = new NetServerListFragment();
        } else if (i == 1) {
            loadingfragment = new RecommendFragment();
        }
        return loadingfragment;
    }
}
