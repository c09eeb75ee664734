/*
 * Supplies the two pages of the skin detail screen from fields of the owning activity: position 0
 * is a SkinDetailFragment, position 1 a comment fragment that is also stored in
 * activity.mapCallback so the activity can reach it.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;

class SkinDetailPagerAdapter extends FragmentPagerAdapter {
    final SkinDetailActivity activity;

    public SkinDetailPagerAdapter(SkinDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        LoadingFragment fragment = null;
        if (position == 0) {
            fragment = new SkinDetailFragment(activity.personalWorkId, activity.resourceId, activity.savedLocally);
        } else if (position == 1) {

            // Passes resourceId as a string when it is positive, otherwise personalWorkId; a new
            // comment fragment replaces mapCallback each time this page is created.
            activity.mapCallback = new MapCommentFragment(activity.resourceId > 0 ? "" + activity.resourceId : ""
                    + activity.personalWorkId, 2, false);
            fragment = activity.mapCallback;
        }
        return fragment;
    }
}
