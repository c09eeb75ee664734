/*
 * Supplies the two pages of a tabbed view of one user's content. Page 0 lists the user's posts and
 * page 1 the user's replies, each a new MyPostReplyFragment built with the activity's userId.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MyTopicsPagerAdapter extends FragmentPagerAdapter
{
    final MyTopicsPostActivity activity;

    public MyTopicsPagerAdapter(MyTopicsPostActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public Fragment getItem(int i)
    {
        MyPostReplyFragment fragment = null;
        switch (i)
        {
            case 0:
                fragment = new MyPostReplyFragment(MyPostReplyFragment.ContentType.Post, activity.userId);
                break;
            case 1:
                fragment = new MyPostReplyFragment(MyPostReplyFragment.ContentType.Reply, activity.userId);
                break;
            // Any index other than 0 or 1 yields null; getCount keeps the pager within those two.
            default:
                break;
        }
        return fragment;
    }
}
