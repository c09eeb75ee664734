/*
 * Forwards a plain click on a page image to the reading activity, which shows or hides its
 * controls.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.view.View;

class ImageClickListener implements android.view.View.OnClickListener
{

	final CaricaturePagerAdapter adapter;

	ImageClickListener(CaricaturePagerAdapter adapter)
    {
        this.adapter = adapter;
    }

	@Override
	public void onClick(View view)
    {
        adapter.activity.toggleControls();
    }
}
