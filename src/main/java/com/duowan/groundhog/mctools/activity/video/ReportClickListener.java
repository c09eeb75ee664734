/*
 * Click listener that calls the fragment's onAttentionClick and holds only the fragment reference.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

/**
 * 点击关注
 */
class ReportClickListener implements View.OnClickListener {
	final VideoInfoFragment fragment;

	ReportClickListener(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onAttentionClick();
	}
}
