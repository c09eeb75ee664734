/*
 * Hides a banner page's spinning placeholder once its image load ends, whether it succeeded or
 * failed.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.ImageView;

import com.selbezo.app.util.ImageCallback;

class ThemeImageLoadListener implements ImageCallback {
	final ThemePagerAdapter adapter;
	final ImageView imageView;

	ThemeImageLoadListener(ThemePagerAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onError() {
		this.imageView.clearAnimation();
		this.imageView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		this.imageView.clearAnimation();
		this.imageView.setVisibility(View.GONE);
	}
}
