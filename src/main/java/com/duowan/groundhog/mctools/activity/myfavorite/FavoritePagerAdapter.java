/*
 * Supplies the favorites screen's eight tabs: articles, posts, then map, script, texture, skin,
 * add-on and seed resources. The titles array sets the tab count and labels. getItem builds the
 * matching fragment for an index and passes the activity's userId, so every tab lists the same
 * user's favorites.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class FavoritePagerAdapter extends FragmentPagerAdapter {
    /**
     * The index order here must match the branches in getItem.
     */
    final String[] titles;
    final MyFavoriteActivity activity;

    public FavoritePagerAdapter(MyFavoriteActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        titles = new String[]{activity.getResources().getString(R.string.my_favorite_artical), activity.getResources().getString(R.string.my_favorite_post)
            ,McResourceBaseTypeEnums.Map.getName(),McResourceBaseTypeEnums.Script.getName()
            ,McResourceBaseTypeEnums.Texture.getName(),McResourceBaseTypeEnums.Skin.getName()
            ,McResourceBaseTypeEnums.Addon.getName(), activity.getResources().getString(R.string.my_favorite_seed)};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Indices outside 0 to 7 match no branch and return null.
        Fragment fragment = null;
        if (position == 0) {
            fragment = new FavoriteArticalFragment(activity.userId);
        } else if (position == 1) {
            fragment = new PostFavoriteFragment(activity.userId);
        } else if (position == 2) {
            fragment = new ResourceFavoriteFragment(McResourceBaseTypeEnums.Map.getCode(),activity.userId);
        } else if (position == 3) {
            fragment = new ResourceFavoriteFragment(McResourceBaseTypeEnums.Script.getCode(),activity.userId);
        } else if (position == 4) {
            fragment = new ResourceFavoriteFragment(McResourceBaseTypeEnums.Texture.getCode(),activity.userId);
        } else if (position == 5) {
            fragment = new ResourceFavoriteFragment(McResourceBaseTypeEnums.Skin.getCode(),activity.userId);
        }else if (position == 7) {
            fragment = new ResourceFavoriteFragment(McResourceBaseTypeEnums.Seed.getCode(),activity.userId);
        }else if(position==6) {
            fragment = new ResourceFavoriteFragment(McResourceBaseTypeEnums.Addon.getCode(),activity.userId);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles[position];
    }
}
