/*
 * Supplies the two rank pages of SigninTabFragment, creating SignRankFragment(1) for page 0 and
 * SignRankFragment(2) for page 1 on first request. Each created page is stored in the owner's
 * fragments map, which getItem checks first and refreshFragments walks, so the map must exist
 * before the adapter is used.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SigninTabAdapter extends FragmentPagerAdapter {
    final SigninTabFragment owner;

    public SigninTabAdapter(SigninTabFragment fragment,FragmentManager fm) {
        super(fm);
        this.owner=fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment= owner.fragments.get(position);
        if(fragment==null){
            switch (position) {
                case 0:
                    fragment = new SignRankFragment(1);
                    break;
                case 1:
                    fragment = new SignRankFragment(2);
                    break;
                default:
                    break;
            }

            owner.fragments.put(position,fragment);
        }

        return fragment;
    }
}
