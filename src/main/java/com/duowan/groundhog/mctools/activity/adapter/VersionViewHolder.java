/*
 * Holds one version row's name text and check image, set once when the row is inflated, plus its
 * adapter.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VersionViewHolder {
	final VersionAdapter2 adapter;
	protected TextView nameView;
	protected ImageView checkView;
	public VersionViewHolder(VersionAdapter2 adapter, TextView nameView, ImageView checkView) {
		this.adapter = adapter;
		this.nameView = nameView;
		this.checkView = checkView;
	}
}
