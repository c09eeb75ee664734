package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.duowan.groundhog.mctools.R;

/**
 * Shared by the three tab buttons: moves the pager to the tapped button's page. onPageSelected
 * then repaints the tabs.
 */
class MapDownloadTabClickListener implements View.OnClickListener {
    final MapDownloadActivity activity;

    MapDownloadTabClickListener(MapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_button_main) {
            activity.pager.setCurrentItem(0);
        } else if (id == R.id.tab_button_my_download) {
            activity.pager.setCurrentItem(1);
        } else if (id == R.id.tab_button_category) {
            activity.pager.setCurrentItem(2);
        }
    }
}
