/*
 * Supplies the three tabs of the workshop home page, each built for the activity's workshopId:
 * personal works, members and bulletins. Fragments are created on first request and cached in the
 * activity's fragments map by position. Each tab is therefore built once, and later requests
 * return the same instance.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment;

class WorkshopPagerAdapter extends FragmentPagerAdapter {
    final WorkshopHomePageActivity activity;
    public WorkshopPagerAdapter(WorkshopHomePageActivity activity,FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = activity.fragments.get(position);
        if (fragment == null) {
            switch (position) {
            case 0:
                fragment = new PersonalWorksFragment(activity.workshopId, true);
                break;
            case 1:
                fragment = new WorkRoomMemberFragment(activity.workshopId);
                break;
            case 2:
                fragment = new WorkshopBulletinFragment(activity.workshopId);
                break;
            }
            activity.fragments.put(position, fragment);
        }

        return fragment;
    }

}
