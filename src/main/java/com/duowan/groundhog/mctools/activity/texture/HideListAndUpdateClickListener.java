/*
 * Hides the texture manager's loading view and resets its arrow through setArrowDown. It then
 * opens the addon manager when the view is clicked.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class HideListAndUpdateClickListener implements View.OnClickListener {
    final TextureManagerActivity activity;

    HideListAndUpdateClickListener(final TextureManagerActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setVisibility(View.GONE);
        activity.setArrowDown();
        activity.openAddonManager();
    }
}
