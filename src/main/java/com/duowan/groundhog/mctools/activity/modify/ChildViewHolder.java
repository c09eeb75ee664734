/*
 * Holds the four action buttons of a creature child row, so recycled rows skip repeated view
 * lookups.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.Button;

class ChildViewHolder {
	Button growButton, shrinkButton, colorButton, removeButton;
	final CreatureListAdapter adapter;

	ChildViewHolder(CreatureListAdapter adapter) {
		this.adapter = adapter;
	}
}
