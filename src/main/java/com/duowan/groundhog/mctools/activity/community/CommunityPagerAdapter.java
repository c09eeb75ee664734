/*
 * Supplies the three pages of the community tab pager. It creates a fresh fragment for each
 * position and stores the hot and join pages on the owning tab fragment so the owner can call into
 * them later.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CommunityPagerAdapter extends FragmentPagerAdapter {
    final CommunityTabFragment owner;

    public CommunityPagerAdapter(CommunityTabFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Must match the three tab titles handed to the tab strip in
        // CommunityTabFragment.initPager.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position outside 0 to 2 returns null; the count above keeps the pager from asking
        // for one.
        if (position == 0) {
            owner.hotFragment = new CommunityHotFragment();
            fragment = owner.hotFragment;
        } else if (position == 1) {
            fragment = new AttentionPostFragment(owner);
        } else if (position == 2) {
            owner.joinFragment = new AddCommunityFragment();
            fragment = owner.joinFragment;
        }
        return fragment;
    }
}
