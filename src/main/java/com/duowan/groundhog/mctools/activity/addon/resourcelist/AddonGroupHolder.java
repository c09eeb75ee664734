/*
 * Caches the title and expand-state checkbox of one group row, along with a reference to its
 * adapter.
 */
package com.duowan.groundhog.mctools.activity.addon.resourcelist;

import android.widget.CheckBox;
import android.widget.TextView;

class AddonGroupHolder {
	final AddonResourceAdapter adapter;
	TextView title;
	CheckBox checkBox;

	AddonGroupHolder(final AddonResourceAdapter adapter) {
		this.adapter = adapter;
	}
}
