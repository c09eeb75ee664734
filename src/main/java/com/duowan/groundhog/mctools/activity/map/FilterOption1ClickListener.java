/*
 * On tap, hides the activity's overlay view, turns its arrow down, and then opens the skin
 * manager.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class FilterOption1ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.overlayView.setVisibility(View.GONE);
        owner.setArrowDown();
        owner.openSkinManager();
    }

    final MapManagerActivity owner;
    FilterOption1ClickListener(MapManagerActivity owner) {
        this.owner = owner;
    }
}
