/*
 * Supplies MyActivity's pager with fragments. It uses the activity's tabMode as the page count and
 * its fragmentMap as a cache keyed by position. Page 0 is a UserListFragment2 built from the
 * activity's user id, nickname, myType and lastAttendedTime. Any other position gets a
 * FollowedWorkRoomFragment with only the user id.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MinePagerAdapter extends FragmentPagerAdapter {
    final MyActivity activity;

    public MinePagerAdapter(MyActivity myActivity, FragmentManager fm) {
        super(fm);
        this.activity = myActivity;
    }

    @Override
    public int getCount() {
        return this.activity.tabMode;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as it is, so new myType or userId values reach a page only
        // after its map entry is removed.
        Fragment fragment = this.activity.fragmentMap.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new UserListFragment2();
                Bundle args = new Bundle();
                args.putLong("user_id", this.activity.userId);
                args.putString("user_nickname", this.activity.userNickname);
                args.putInt("my_type", this.activity.myType);
                args.putLong("last_attended_time_for_id_", this.activity.lastAttendedTime);
                fragment.setArguments(args);
            } else {
                fragment = new FollowedWorkRoomFragment();
                Bundle args = new Bundle();
                args.putLong("user_id", this.activity.userId);
                fragment.setArguments(args);
            }
        }
        // The fragment is put back even when it came from the map, so later lookups return the
        // same instance.
        this.activity.fragmentMap.put(position, fragment);
        return fragment;
    }
}
