/*
 * Supplies the two pages of the sound detail pager. Position 0 is a DetailInfoFragment built from
 * the activity's resource id and downloaded flag; position 1 is a MapCommentFragment for the same
 * id. Both fields are read at the moment the pager creates a page.
 */
package com.duowan.groundhog.mctools.activity.sound;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;

class DetailPagerAdapter extends FragmentPagerAdapter {
    final SoundDetailActivity activity;


    public DetailPagerAdapter(SoundDetailActivity detailactivity, FragmentManager fm) {
        super(fm);
        activity=detailactivity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int index) {
        if(index==0){
         return new DetailInfoFragment(activity.detailId,activity.isDownload);
        }else if (index==1) {
            return new MapCommentFragment(activity.detailId, 2, false);
        }
        return null;
    }
}
