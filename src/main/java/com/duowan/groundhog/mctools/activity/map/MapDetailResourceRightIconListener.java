package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.share.SharePlaformActivity;

/**
 * The share icon: opens the share screen once the detail has handed its share entity over.
 */
class MapDetailResourceRightIconListener implements View.OnClickListener {
    final MapDetailResourceActivity activity;

    MapDetailResourceRightIconListener(MapDetailResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getmEntity() != null) {
            Intent intent = new Intent(activity, SharePlaformActivity.class);
            intent.putExtra("ShareEntity", activity.getmEntity());
            activity.startActivity(intent);
        }
    }
}
