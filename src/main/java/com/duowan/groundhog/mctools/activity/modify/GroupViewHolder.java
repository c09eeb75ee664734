/*
 * Bundles a group row's name and count labels and count slider with its list adapter.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.SeekBar;
import android.widget.TextView;

class GroupViewHolder {
	TextView nameText, countText;
	SeekBar countSeekBar;
	/**
	 * Set once at construction, while the view fields stay null until assigned elsewhere.
	 */
	final CreatureListAdapter adapter;

	GroupViewHolder(CreatureListAdapter adapter) {
		this.adapter = adapter;
	}
}
