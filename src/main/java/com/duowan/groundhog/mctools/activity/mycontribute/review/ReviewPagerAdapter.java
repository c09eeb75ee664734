package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * Always two pages: position 1 shows skins, and every other position shows maps.
 */
class ReviewPagerAdapter extends FragmentPagerAdapter {
    final ResourceReviewActivity activity;

    public ReviewPagerAdapter(ResourceReviewActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for positions it has not already created. After
        // recreation, the fragment restores resType from its saved state.
        McResourceBaseTypeEnums type = position == 1 ? McResourceBaseTypeEnums.Skin
                : McResourceBaseTypeEnums.Map;

        return new ReviewListFragment(type);
    }
}
