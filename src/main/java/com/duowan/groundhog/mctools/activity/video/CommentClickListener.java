/*
 * Click listener that forwards every click to the fragment's shareVideo method.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

/**
 * 点击分享
 */
class CommentClickListener implements View.OnClickListener {
	final VideoInfoFragment fragment;

	CommentClickListener(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.shareVideo();
	}
}
