/*
 * Supplies the two pages of the posts and replies pager. Each child list fragment is created on
 * first request and cached in the owner's fragments map.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.community.MyPostReplyFragment;

class PostReplyPagerAdapter extends FragmentPagerAdapter {
    final MinePostReplyFragment owner;

    public PostReplyPagerAdapter(MinePostReplyFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount fixes two pages, so only positions 0 (posts) and 1 (replies) arrive. Both take
        // the owner's userId as it is at creation.
        MyPostReplyFragment fragment = owner.fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new MyPostReplyFragment(MyPostReplyFragment.ContentType.Post, owner.userId);
                    break;
                case 1:
                    fragment = new MyPostReplyFragment(MyPostReplyFragment.ContentType.Reply, owner.userId);
                    break;
            }
            owner.fragments.put(position, fragment);
        }
        return fragment;
    }
}
