/*
 * Supplies the two pages of the video detail screen: a VideoDetailFragment for the activity's
 * video and group ids at position 0, and a comment fragment for the same video id at any other
 * position.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;
import com.selbezo.app.widget.FragmentCachePagerAdapter;

class VideoDetailPagerAdapter extends FragmentCachePagerAdapter {

    final VideoDetailActivity activity;

    VideoDetailPagerAdapter(VideoDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return VideoDetailFragment.newInstance(activity.videoId, activity.groupId);
        }

        return new MapCommentFragment(String.valueOf(activity.videoId), 1, false);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate both pages whenever the data set is reported as
        // changed.
        return POSITION_NONE;
    }
}
