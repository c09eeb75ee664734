/*
 * Supplies the two pages of the plugin detail screen. Page 0 is a detail fragment built from the
 * activity's personal work id, resource id and saved-locally flag. Page 1 is a comment fragment,
 * which is also stored in the activity's mapFragment field so the activity can reach it later.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;

class PluginDetailPagerAdapter extends FragmentPagerAdapter {
    final PluginDetailActivity activity;

    public PluginDetailPagerAdapter(PluginDetailActivity activity, FragmentManager fm) {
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
            fragment = new PluginDetailFragment(activity.personalWorkId, activity.resourceId, activity.savedLocally);
        } else if (position == 1) {
            // Comments are keyed by resourceId when it is positive, and by personalWorkId
            // otherwise. For example, resourceId 0 and personalWorkId 42 give "42".
            activity.mapFragment = new MapCommentFragment(activity.resourceId > 0 ? "" + activity.resourceId : "" + activity.personalWorkId, 2, false);
            fragment = activity.mapFragment;
        }

        return fragment;
    }

}
