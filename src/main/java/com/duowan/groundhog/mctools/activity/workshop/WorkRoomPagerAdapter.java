/*
 * Supplies the two pages of the workshop list screen's pager: index 0 builds a
 * WorkRoomListFragment and index 1 a WorkshopListFragment. FragmentPagerAdapter calls getItem only
 * when its manager has no fragment for that position, so each page is normally built once.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class WorkRoomPagerAdapter extends FragmentPagerAdapter {
    final WorkRoomListActivity activity;

    public WorkRoomPagerAdapter(WorkRoomListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int index) {
        // Any index other than 0 or 1 returns null; getCount limits the pager to those two.
        LoadingFragment f = null;
        switch (index) {
            case 0:
                f = new WorkRoomListFragment();
                break;
            case 1:
                f = new WorkshopListFragment();
                break;
        }
        return f;
    }
}
