/*
 * A fragment pager adapter that reports a single page, so only position 0 is requested, and it
 * yields an EmoticonPageFragment sharing the given listener. Any position other than 0 or 1
 * returns null.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class EmoticonPagerAdapter extends FragmentPagerAdapter {

    EmoticonListener listener;

    public EmoticonPagerAdapter(FragmentManager fm, EmoticonListener listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new EmoticonPageFragment(0, listener);
                break;
            case 1:
                fragment = new EmoticonPageFragment(1, listener);
                break;
            default:
                break;
        }
        return fragment;
    }

}
