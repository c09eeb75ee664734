/*
 * Supplies the two pages of the sign-in pager: a SignInFragment at position 0 and a
 * SigninTabFragment at position 1. Each page is created on its first request and stored in the
 * activity's fragmentMap, so later calls and classes such as FirstTabActionListener reach the same
 * instance.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SigninPagerAdapter extends FragmentPagerAdapter {
    final SigninActivity owner;

    public SigninPagerAdapter(SigninActivity owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = owner.fragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
            case 0:
                fragment = new SignInFragment();
                break;
            case 1:
                fragment = new SigninTabFragment();
                break;
            }
            owner.fragmentMap.put(position, fragment);
        }

        return fragment;
    }
}
