/*
 * Builds the four tabs of the plugin manager screen. Each one is a loading fragment given a touch
 * callback that resets the activity's arrow. Position 0 is a resource list, 1 a plugin list given
 * the dl start code, 2 a script classification page, and 3 a script group page.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceClassifyFragment;
import com.duowan.groundhog.mctools.activity.fragment.McResourceGroupFragment;
import com.selbezo.model.enums.McResourceBaseStartEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class PluginPagerAdapter extends FragmentPagerAdapter {
    final PluginManagerActivity activity;

    public PluginPagerAdapter(PluginManagerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {

        LoadingFragment fragment = null;
        if (position == 0) {
            fragment = new ResourceListFragment(new RecommendTabRefreshListener(this));

        } else if (position == 2) {
            fragment = new McResourceClassifyFragment(McResourceBaseTypeEnums.Script.getCode(),
                    new ScriptTabRefreshListener(this));

        } else if (position == 1) {
            // Only the fifth argument is set, to the dl start code as a string; the first four are
            // empty strings.
            fragment = new PluginListFragment("", "", "", "", "" + McResourceBaseStartEnums.dl.getCode(), new StartTabRefreshListener(this));

        } else if (position == 3) {
            fragment = new McResourceGroupFragment(McResourceBaseTypeEnums.Script.getCode(), 2,
                    new LatestTabRefreshListener(this));
        }
        // Positions outside 0 to 3 return null, and getCount of 4 keeps the pager inside that
        // range.
        return fragment;
    }

}
