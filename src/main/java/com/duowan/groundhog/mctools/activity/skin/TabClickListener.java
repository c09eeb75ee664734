package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

import com.duowan.groundhog.mctools.R;

/**
 * The three tab buttons of McSkinManagerActivity turn its pager to their page.
 */
class TabClickListener implements View.OnClickListener {
    final McSkinManagerActivity activity;

    TabClickListener(McSkinManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_download) {
            activity.viewPager.setCurrentItem(0);
        } else if (id == R.id.tab_tag_list) {
            activity.viewPager.setCurrentItem(1);
        } else if (id == R.id.tab_third) {
            activity.viewPager.setCurrentItem(2);
        }
    }
}
