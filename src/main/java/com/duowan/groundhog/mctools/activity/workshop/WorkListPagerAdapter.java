/*
 * Supplies two pager pages: a WorkshopWorksFragment at position 0 and a PersonalWorksFragment at
 * position 1.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class WorkListPagerAdapter extends FragmentPagerAdapter {
    final WorkRoomWorkListActivity activity;

    public WorkListPagerAdapter(WorkRoomWorkListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position returns null, but getCount is 2, so the pager only asks for positions
        // 0 and 1.
        Fragment fragment = null;

        switch (position) {
            case 0:

                fragment = new WorkshopWorksFragment();
                break;
            case 1:
                fragment = new PersonalWorksFragment();
        }
        return fragment;

    }
}
