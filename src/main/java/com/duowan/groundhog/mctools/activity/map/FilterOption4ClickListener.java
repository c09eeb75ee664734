/*
 * On tap, hides the activity's overlay view, turns its arrow down, and then opens the addon
 * manager.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class FilterOption4ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.overlayView.setVisibility(View.GONE);
        owner.setArrowDown();
        owner.openAddonManager();
    }

    final MapManagerActivity owner;
    FilterOption4ClickListener(MapManagerActivity owner) {
        this.owner = owner;
    }
}
