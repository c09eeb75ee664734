/*
 * Pager adapter that records each fragment it instantiates by position, so callers can fetch the
 * live fragment for a page. Subclasses still supply the pages and count required by
 * FragmentStatePagerAdapter.
 */
package com.selbezo.app.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class FragmentCachePagerAdapter extends FragmentStatePagerAdapter {

    private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public FragmentCachePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns null for any position whose fragment is not currently instantiated or was destroyed.
     */
    public Fragment getFragment(int position){
        if(fragments.containsKey(Integer.valueOf(position)))
            return fragments.get(Integer.valueOf(position));
        else
            return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry keeps getFragment from returning a fragment the pager has already
        // torn down.
        fragments.remove(Integer.valueOf(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Recorded whether the base class created the fragment or returned one it already had for
        // this position.
        fragments.put(Integer.valueOf(position), fragment);
        return fragment;
    }
}
