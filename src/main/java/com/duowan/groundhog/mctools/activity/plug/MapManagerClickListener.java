/*
 * Click handler that hides the activity's arrow view and sets it to point down, and only then
 * opens the map manager.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

class MapManagerClickListener implements View.OnClickListener {
    final PluginManagerActivity activity;

    MapManagerClickListener(PluginManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.arrowView.setVisibility(View.GONE);
        activity.setArrowDown();
        activity.openMapManager();
    }
}
