/*
 * Builds the search result pages for McResourceSearchActivity. Map and skin searches get two pages
 * and every other type gets one. Each fragment it creates is also stored back into the activity as
 * officialPage or personalPage. Other callbacks use those fields to push results and refresh the
 * pages.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.enums.McResourceBaseTypeEnums;

class SearchPagerAdapter extends FragmentPagerAdapter {

    final McResourceSearchActivity activity;

    public SearchPagerAdapter(final McResourceSearchActivity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A skin search therefore shows 2 pages and a texture search shows 1.
        if (activity.baseTypeId == McResourceBaseTypeEnums.Map.getCode()
                || activity.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public Fragment getItem(final int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so
        // the activity's page fields are set when each page is first created.
        ResourceSearchFragment fragment = null;
        switch (position) {
            case 0:
                // 10086 marks the headline search
                if (activity.baseTypeId == 10086) {
                    fragment = new ResourceSearchFragment(activity.baseTypeId, activity.headlineSubType);
                    activity.officialPage = fragment;
                } else {
                    // Any type other than the headline one builds the first page from the select
                    // mode and sort id.
                    fragment = new ResourceSearchFragment(activity.baseTypeId, activity.selectMode, activity.sortId);
                    activity.officialPage = fragment;
                }
                break;
            case 1:
                // The second page uses the same filters plus an extra argument of 2.
                fragment = new ResourceSearchFragment(activity.baseTypeId, activity.selectMode, activity.sortId,
                        2);
                activity.personalPage = fragment;
                break;
            default:
                break;
        }
        return fragment;
    }
}
