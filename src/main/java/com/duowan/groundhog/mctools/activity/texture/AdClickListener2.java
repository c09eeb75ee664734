/*
 * Click handler for the ad image that reports the tap and then opens the ad's link.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;

class AdClickListener2 implements View.OnClickListener {
	final TextureDetailFragment fragment;
	AdClickListener2(TextureDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Reads adInfo at click time, so the ad stored by the latest load is the one used.
		ToolUtils.startBackgroundTask(fragment.activity, 2, fragment.adInfo.getId(), 300, 1,  null);
		AppHelper2.handleUrlClick(fragment.activity, fragment.adInfo.getOrgUrl());
		
	}
}
