package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

/**
 * Empties the search box and keeps the focus in it.
 */
class MapDetailSearchClearListener implements View.OnClickListener {
    final MapDetailSearchActivity owner;

    MapDetailSearchClearListener(MapDetailSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchInput.setText("");
        owner.searchInput.requestFocus();
    }
}
