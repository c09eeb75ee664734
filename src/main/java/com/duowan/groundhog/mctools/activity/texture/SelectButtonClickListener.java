/*
 * Starts the texture import on the select activity when the button is clicked.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class SelectButtonClickListener implements View.OnClickListener{
	final TextureSelectActivity activity;
	SelectButtonClickListener(final TextureSelectActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startImport();
	}
}
