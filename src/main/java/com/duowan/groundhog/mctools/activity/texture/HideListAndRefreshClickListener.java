/*
 * Hides the texture manager's loading view, resets its arrow through setArrowDown, then opens the
 * skin manager when the view is clicked.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class HideListAndRefreshClickListener implements View.OnClickListener{
	final TextureManagerActivity activity;
	HideListAndRefreshClickListener(final TextureManagerActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.setVisibility(View.GONE);
		activity.setArrowDown();
		activity.openSkinManager();
		
	}
}
