/*
 * Supplies the three home page tabs to the view pager. Each fragment is built on its first request
 * and cached in the activity's fragments map by index, so later requests return the same instance.
 * Tabs 0 and 1 are built from the shown user id and the activity's handler. Tab 2 is a
 * UserActionsFragment bound to the activity.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.mine.MinePostReplyFragment;
import com.duowan.groundhog.mctools.activity.mine.PersonalWorksFragment;

class HomePagerAdapter extends FragmentPagerAdapter {
    final UserHomePageActivity activity;

    public HomePagerAdapter(UserHomePageActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment = activity.fragments.get(index);
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = new PersonalWorksFragment(activity.userId, activity.handler, true);
                    break;
                case 1:
                    fragment = new MinePostReplyFragment(activity.userId, activity.handler, true);
                    break;
                case 2:
                    fragment = new UserActionsFragment(activity, activity.userId);
                    break;
            }
            activity.fragments.put(index, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the switch in getItem, which builds fragments only for indexes 0
        // to 2.
        return 3;
    }
}
