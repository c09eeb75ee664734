/*
 * Builds the works pager's pages from the owner's tabs: the page count is tabs.size(), and each
 * page is a new WorksListFragment for its tab's code.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class WorksPagerAdapter extends FragmentPagerAdapter {
    final PersonalWorksFragment owner;

    public WorksPagerAdapter(PersonalWorksFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        WorksListFragment fragment;
        if (owner.isWorkshopMode()) {
            fragment = new WorksListFragment(this.owner.workshopId, owner.tabs.get(position).code);
        } else {
            fragment = new WorksListFragment(this.owner.isEmbedded, this.owner.userId, owner.tabs.get(position).code);
        }
        // Records the new fragment at its position, replacing an older one there or appending.
        // Positions asked in order 0, 1, 2 fill fragmentList in step.
        if (position < owner.fragmentList.size()) {
            owner.fragmentList.set(position, fragment);
        } else {
            owner.fragmentList.add(fragment);
        }
        return fragment;
    }
}
