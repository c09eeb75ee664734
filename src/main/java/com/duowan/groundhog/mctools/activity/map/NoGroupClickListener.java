/*
 * Swallows group clicks on an expandable list. Returning true marks each click as handled, so
 * tapping a group never expands or collapses it.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final MapResourceFragment owner;

	NoGroupClickListener(MapResourceFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
