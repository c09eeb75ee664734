/*
 * Supplies the two pages of SeedDetailActivity's pager: a SeedDetailFragment at position 0 and a
 * MapCommentFragment at position 1, both built for the activity's resourceId.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;

class SeedDetailPagerAdapter extends FragmentPagerAdapter {
    final SeedDetailActivity activity;

    public SeedDetailPagerAdapter(
            SeedDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SeedDetailFragment(activity.resourceId);
        } else if (position == 1) {
            // The comment page is also stored on the activity so the activity can reach it;
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position.
            activity.commentFragment = new MapCommentFragment(activity.resourceId, 2, false);
            return activity.commentFragment;
        }

        return null;
    }

}
