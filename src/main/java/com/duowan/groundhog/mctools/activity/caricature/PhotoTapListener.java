/*
 * Receives taps from the zoomable PhotoView on a page and toggles the reading activity's controls,
 * ignoring the tap coordinates, just as the plain click listener does.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.view.View;

import com.selbezo.app.widget.ZoomSupportViewPager.photoview.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener
{

	final CaricaturePagerAdapter adapter;

	PhotoTapListener(CaricaturePagerAdapter adapter)
    {
        this.adapter = adapter;
    }

	@Override
	public void onViewTap(View view, float x, float y)
    {
        adapter.activity.toggleControls();
    }
}
