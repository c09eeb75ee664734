/*
 * Supplies two MapResourceFragment2 pages for MapResourceDownloadActivity, both built from the
 * activity's searchContent and title. Page 0 passes a null start code and true, while page 1
 * passes the dl start code as a string and false. Any other position returns null, so getCount
 * must stay at 2.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.enums.McResourceBaseStartEnums;

class MapResourcePagerAdapter extends FragmentPagerAdapter {

    public MapResourcePagerAdapter(MapResourceDownloadActivity owner, FragmentManager fm) {
        super(fm);
        this.activity = owner;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mapFragment = null;
        if (position == 0) {
            mapFragment = new MapResourceFragment2(activity.searchContent,"",activity.title,"",null,true);
        } else if (position == 1) {
            mapFragment = new MapResourceFragment2(activity.searchContent,"",activity.title,"",McResourceBaseStartEnums.dl.getCode() + "",false);
        }
        return mapFragment;
    }

    final MapResourceDownloadActivity activity;
}
