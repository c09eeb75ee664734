/*
 * Holds a colour row's swatch, name and checkbox views so a recycled row skips repeated lookups;
 * it also keeps its adapter.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ColorItemViewHolder{
	final ColorItemAdapter adapter;
	ImageView iconView;
	TextView nameView;
	CheckBox checkBox;

	ColorItemViewHolder(ColorItemAdapter adapter) {
		this.adapter = adapter;
	}
}
