package com.duowan.groundhog.mctools.activity.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.fragment.McResourceClassifyFragment;
import com.selbezo.model.enums.McResourceBaseStartEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The three pages of the map download screen: newest maps, maps by downloads, map categories. The
 * order matches the tab buttons.
 */
class MapDownloadPagerAdapter extends FragmentPagerAdapter {
    final MapDownloadActivity activity;

    MapDownloadPagerAdapter(MapDownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new MapResourceFragment2("", "", "", "", null, true);
        } else if (position == 1) {
            return new MapResourceFragment2("", "", "", "", McResourceBaseStartEnums.dl.getCode() + "", false);
        }
        return new McResourceClassifyFragment(McResourceBaseTypeEnums.Map.getCode(), null);
    }
}
