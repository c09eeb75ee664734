/*
 * Supplies the four pages of the forum screen's view pager. Each fragment is created on demand and
 * recorded in the activity's fragments array at the same index.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class VFansPagerAdapter extends FragmentPagerAdapter
{
    final VFansActivity activity;

    public VFansPagerAdapter(VFansActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.activity = activity;
    }

    public int getCount()
    {
        // Positions 0 to 3 each have a fragment in getItem; any other position would get null.
        return 4;
    }

    public Fragment getItem(int i)
    {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // an array entry is overwritten each time its page is newly created.
        LoadingFragment loadingfragment = null;
        if (i == 0)
        {
            loadingfragment = new ForumPostsFragment();
            activity.fragments[0] = loadingfragment;
        } else
        if (i == 1)
        {
            loadingfragment = new ForumLatestFragment();
            activity.fragments[1] = loadingfragment;
        } else
        if (i == 2)
        {
            loadingfragment = new HeadlineListFragment();
            activity.fragments[2] = loadingfragment;
        } else
        if (i == 3)
        {
            loadingfragment = new GroupMemberFragment();
            activity.fragments[3] = loadingfragment;
        }
        return loadingfragment;
    }
}
