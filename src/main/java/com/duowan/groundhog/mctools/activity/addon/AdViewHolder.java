/*
 * Caches the image and title views of one ad row so AdAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
	
	AdViewHolder(AdAdapter adapter){
		super();
		this.adapter = adapter;
	}
	ImageView image;
    TextView title;
    final AdAdapter adapter;
}
