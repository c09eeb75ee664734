/*
 * On tap, hides the activity's overlay view, turns its arrow down, and then opens the plugin
 * manager.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class FilterOption3ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.overlayView.setVisibility(View.GONE);
        owner.setArrowDown();
        owner.openPluginManager();
    }

    final MapManagerActivity owner;
    FilterOption3ClickListener(MapManagerActivity owner) {
        this.owner = owner;
    }
}
