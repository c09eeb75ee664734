/*
 * On tap, hides the activity's overlay view, turns its arrow down, and then opens the texture
 * manager.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class FilterOption2ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.overlayView.setVisibility(View.GONE);
        owner.setArrowDown();
        owner.openTextureManager();
    }

    final MapManagerActivity owner;
    FilterOption2ClickListener(MapManagerActivity owner) {
        this.owner = owner;
    }
}
