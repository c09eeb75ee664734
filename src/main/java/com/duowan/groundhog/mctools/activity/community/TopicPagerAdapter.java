/*
 * Supplies two tabs for MTopicDetailActivity. Each tab is a TopicPostsFragment for the same topic
 * id but with a different group type. A fragment is created the first time it is requested and
 * kept in the activity's tabFragments, so later requests return the same instance.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TopicPagerAdapter extends FragmentPagerAdapter {
    final MTopicDetailActivity activity;

    public TopicPagerAdapter(MTopicDetailActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = this.activity.tabFragments.get(position);
        if(fragment == null) {
            // Position 0 gets group type 2 and position 1 gets group type 1.
            if(position == 1) {
                fragment = new TopicPostsFragment(1, this.activity.topicId);
            }
            else if(position == 0) {
                fragment = new TopicPostsFragment(2, this.activity.topicId);
            }

            // Cached by position, so the group type is chosen only once per tab.
            this.activity.tabFragments.put(position, fragment);
        }

        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
