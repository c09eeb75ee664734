/*
 * Click listener that calls the fragment's downloadVideo and holds no state beyond the fragment
 * reference.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

/**
 * 点击下载
 */
class FollowClickListener implements View.OnClickListener {
	final VideoInfoFragment fragment;

	FollowClickListener(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.downloadVideo();
	}
}
