/*
 * Keeps the title, size and type views of one resource row, plus its adapter.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.TextView;

class ResourceChildViewHolder{
	final ResourceExpandableAdapter adapter;
	TextView titleView;
	TextView sizeView;
	TextView typeView;

	ResourceChildViewHolder(ResourceExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
