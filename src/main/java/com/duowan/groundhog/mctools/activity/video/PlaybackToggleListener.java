/*
 * Click listener that calls the fragment's onLightClick, leaving the like request and its result
 * to the fragment.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

/**
 * 点击点赞
 */
class PlaybackToggleListener implements View.OnClickListener {
	final VideoInfoFragment fragment;

	PlaybackToggleListener(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onLightClick();
	}
}
