/*
 * Click listener that delegates to the fragment's onFavouriteClick, so the favourite logic stays
 * inside the fragment.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

/**
 * 点击收藏
 */
class FavoriteClickListener implements View.OnClickListener {
	final VideoInfoFragment fragment;

	FavoriteClickListener(VideoInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onFavouriteClick();
	}
}
