package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

/**
 * The action bar's right icon opens the map search screen.
 */
class MapDownloadRightIconListener implements View.OnClickListener {
    final MapDownloadActivity activity;

    MapDownloadRightIconListener(MapDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MapDetailSearchActivity.class));
    }
}
