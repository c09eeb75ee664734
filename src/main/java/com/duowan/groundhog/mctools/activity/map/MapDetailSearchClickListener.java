package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

/**
 * The search button of the action bar runs the typed search.
 */
class MapDetailSearchClickListener implements View.OnClickListener {
    final MapDetailSearchActivity owner;

    MapDetailSearchClickListener(MapDetailSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.ActionToSearch();
    }
}
