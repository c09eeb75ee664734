/*
 * Supplies the five main tabs to a ViewPager. Each fragment is created lazily on its first request
 * and cached in the activity's fragmentMap by position, so later requests reuse the same instance.
 * On creation, every tab except the headlines tab is also stored in a typed field on the activity
 * so the activity can call into it directly.
 */
package com.duowan.groundhog.mctools.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.community.CommunityTabFragment;
import com.duowan.groundhog.mctools.activity.fragment.GameToolsFragment;
import com.duowan.groundhog.mctools.activity.fragment.ToolGridFragment;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesFragment;
import com.duowan.groundhog.mctools.activity.mine.MineFragment;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // This fixed count must match the cases handled in getItem.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache lives on the activity, not here, so the activity sees the same instances as
        // the pager.
        Fragment fragment = activity.fragmentMap.get(position);
        if (null == fragment) {
            // Positions map to tabs in this order: 0 tool grid, 1 game tools, 2 headlines, 3
            // community, 4 mine.
            switch (position) {
                case 0:
                    fragment = new ToolGridFragment();
                    activity.toolFragment = (ToolGridFragment)fragment;
                    break;
                case 1:
                    fragment = new GameToolsFragment();
                    activity.resourceFragment = (GameToolsFragment)fragment;
                    break;
                case 2:
                    fragment = new HeadlinesFragment();
                    break;
                case 3:
                    activity.communityFragment = new CommunityTabFragment();
                    fragment = activity.communityFragment;
                    break;
                case 4:
                    fragment = new MineFragment();
                    activity.mineFragment = (MineFragment)fragment;
                    break;
            }

            // The new fragment is cached only after its typed activity field is set.
            activity.fragmentMap.put(position, fragment);
        }

        return fragment;
    }
}
