/*
 * Hides the view it was given, which is the page's loading indicator, once the image loader
 * reports back, whether the load succeeded or failed.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.view.View;

import com.selbezo.app.util.ImageCallback;

class ImageLoadCallback implements ImageCallback
{

	final CaricaturePagerAdapter adapter;
	final View view;

	ImageLoadCallback(CaricaturePagerAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

	@Override
	public void onError()
    {
        view.setVisibility(View.GONE);
    }

	@Override
	public void onSuccess()
    {
        view.setVisibility(View.GONE);
    }
}
