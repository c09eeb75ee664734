/*
 * Supplies one UserDownloadFragment per tab, mapping the tab index to a resource type code and
 * passing the activity's user id. The tab count comes from the activity's tabTitles.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selbezo.model.enums.McResourceBaseTypeEnums;

class UserDownloadPagerAdapter extends FragmentPagerAdapter {

    final UserDownloadActivity activity;

    public UserDownloadPagerAdapter(UserDownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.tabTitles.length;
    }

    @Override
    public Fragment getItem(int index) {
        // Stays 0 for an index outside 0 to 4; tabTitles holds five titles, so the pager does not
        // ask for one.
        int type = 0;
        switch (index) {
            case 0:
                type = McResourceBaseTypeEnums.Map.getCode();
                break;
            case 1:
                type = McResourceBaseTypeEnums.Script.getCode();
                break;
            case 2:
                type = McResourceBaseTypeEnums.Texture.getCode();
                break;
            case 3:
                type = McResourceBaseTypeEnums.Skin.getCode();
                break;
            case 4:
                type = McResourceBaseTypeEnums.Addon.getCode();
                break;
            default:
                break;
        }
        // Built through the two-argument constructor; the fragment's onSaveInstanceState keeps
        // these values for recreation.
        Fragment fragment = new UserDownloadFragment(activity.userId, type);
        return fragment;
    }

}
