/*
 * Supplies the five pages of the map manager pager and builds a new fragment whenever the pager
 * asks for one. Each page gets its own TouchCallback, and every one of these calls resetArrow on
 * the owning MapManagerActivity. FragmentPagerAdapter keeps the fragments it has added, so in
 * normal use getItem runs once per position.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceClassifyFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceGroupFragment;
import com.selbezo.model.enums.McResourceBaseStartEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class MapManagerPagerAdapter extends FragmentPagerAdapter {

    public MapManagerPagerAdapter(MapManagerActivity owner, FragmentManager fm) {
        super(fm);
        this.activity = owner;
    }

    @Override
    public int getCount() {
        // This must match the positions handled in getItem; a larger count would produce null
        // pages.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        LoadingFragment mapFragment = null;
        // Pages by position: 0 is the refresh fragment; 1 lists resources of the Map base type; 2
        // lists resources with the dl start code and empty filters; 3 is the Map classification; 4
        // is the Map group fragment with the extra value 2.
        if (position == 0) {
            mapFragment = new MapReflashFragment(new FirstTabRefreshCallback(this));
        } else if (position == 1) {
            mapFragment = new MapResourceFragment2(McResourceBaseTypeEnums.Map.getCode(), new SecondTabRefreshCallback(this));
        } else if (position == 2) {
            mapFragment = new MapResourceFragment2("", "", "", "", McResourceBaseStartEnums.dl.getCode() + "",new ThirdTabRefreshCallback(this));
        } else if (position == 3) {
            mapFragment = new McResourceClassifyFragment(McResourceBaseTypeEnums.Map.getCode(),new FourthTabRefreshCallback(this));
        } else if (position == 4) {
            mapFragment = new McResourceGroupFragment(McResourceBaseTypeEnums.Map.getCode(), 2, new FifthTabRefreshCallback(this));
        }
        // Null for any position outside 0 to 4.
        return mapFragment;
    }

    final MapManagerActivity activity;
}
