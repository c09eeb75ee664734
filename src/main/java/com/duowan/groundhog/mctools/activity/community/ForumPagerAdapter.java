/*
 * Supplies one post-list fragment per forum tab, building each lazily and caching it in the
 * activity's fragments map by position. Each fragment is given the forum id and the post type for
 * its tab, and it is handed the activity's current sort status every time it is fetched.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.entity.community.PostType;

class ForumPagerAdapter extends FragmentPagerAdapter {
    final ForumActivity activity;

    public ForumPagerAdapter(ForumActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    // Tab 0 has no post type (-1); tab n maps to the forum's (n - 1)th post type.
    private int getTieTypeId(int postType) {
        int tieTypeId;
        if (postType < 1 || activity.forum.tieTypes == null || postType > activity.forum.tieTypes.size()) {
            tieTypeId = -1;
        } else {
            tieTypeId = activity.forum.tieTypes.get(postType - 1).id;
        }
        return tieTypeId;
    }

    @Override
    public int getCount() {
        // The page count follows the tab strip, so the tabs must be set up before the pager asks
        // for pages.
        return this.activity.tabPage.getTabCount();
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is reused so each tab keeps a single list instance.
        ForumPostListFragment forumPostListFragment = this.activity.fragments.get(position);
        if (forumPostListFragment == null) {
            forumPostListFragment = new ForumPostListFragment(this.activity.forum.id, getTieTypeId(position));
            this.activity.fragments.put(position, forumPostListFragment);
        }
        // Reapplied even to cached fragments, so a sort change reaches every page the pager
        // fetches again.
        forumPostListFragment.setPostStatus(this.activity.postStatus);
        return forumPostListFragment;
    }
}
