/*
 * Supplies the two fragments of AddonDetailActivity's pager: the add-on detail page at position 0
 * and the comment page at position 1.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;

class AddonPagerAdapter extends FragmentPagerAdapter {
    final AddonDetailActivity activity;
    public AddonPagerAdapter(AddonDetailActivity activity, FragmentManager fm) {
        super(fm);
        this.activity  = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null; getCount limits requests to those two.
        LoadingFragment fragment = null;
        if (position == 0) {
            fragment = new AddonDetailFragment(this.activity.personalWorkId, this.activity.resourceId);
        } else if (position == 1) {
            // Stores the comment fragment on the activity so the forward methods can reach it. The
            // comment key is the resource id when it is positive, otherwise the personal work id;
            // for example, resourceId 0 with personalWorkId 57 gives "57".
            activity.mapFragment = new MapCommentFragment(this.activity.resourceId > 0? ""+this.activity.resourceId:""+this.activity.personalWorkId, 2, false);
            fragment = activity.mapFragment;
        }
        return fragment;
    }
}
