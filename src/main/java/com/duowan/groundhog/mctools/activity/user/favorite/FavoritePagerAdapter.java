/*
 * Supplies the two tabs of the favorites screen: position 0 is the resource favorites list and
 * position 1 the article favorites list, both built for the activity's userId. The tab titles come
 * from two string resources read once in the constructor.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class FavoritePagerAdapter extends FragmentPagerAdapter {
    final UserFavoriteActivity activity;
    private final String[] titles;

    public FavoritePagerAdapter(UserFavoriteActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        titles = new String[]{activity.getString(R.string.comment_btn_reposit_resource),activity.getString(R.string.re)};
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Must match the length of titles, since getPageTitle indexes that array directly.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any other position returns null.
        LoadingFragment fragment = null;
        if (position == 0) {
            fragment = new FavoriteResourceFragment(activity.userId.longValue());
        } else if (position == 1) {
            fragment = new FavoriteArticalFragment(activity.userId.longValue());
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
